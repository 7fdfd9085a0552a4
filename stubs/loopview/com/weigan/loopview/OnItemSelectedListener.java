// Stand-in for the weigan loopview library (no registry serves it): told the index of the row a
// LoopView comes to rest on.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
