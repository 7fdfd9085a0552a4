// Stand-in for MPAndroidChart (served only by JitPack): the chart's description label. The app only
// switches it off, and this stand-in keeps no text, so it draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
