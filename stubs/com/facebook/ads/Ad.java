// Stand-in for the Facebook Audience Network SDK (an ad SDK, not rebuilt here): an ad.
package com.facebook.ads;

public interface Ad {
}
