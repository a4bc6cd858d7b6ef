/* Stand-in for Facebook Audience Network (the served 5.x lacks this API): an ad. */
package com.facebook.ads;

public interface Ad {
}
