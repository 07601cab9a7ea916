// Stand-in for Facebook Audience Network's ad type, an ad service that can't be had here.
package com.facebook.ads;

/**
 * Declares no methods here, unlike the SDK's Ad, which declares destroy among others.
 */
public interface Ad {
}
