// Stand-in for the StartApp ad SDK, which is not rebuilt here: an ad as its listeners receive it.
package com.startapp.android.publish;

public class Ad {
}
