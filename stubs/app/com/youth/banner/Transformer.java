// Stand-in for the Banner library (com.youth.banner 1.x, not served for android.support): the page transition names.
package com.youth.banner;

public enum Transformer {
    Default
}
