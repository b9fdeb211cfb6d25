// Stand-in for the Facebook Audience Network SDK (not available here): loads no ad, answers "no fill".
package com.facebook.ads;

public interface Ad {
}
