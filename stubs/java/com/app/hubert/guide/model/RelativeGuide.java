// Stand-in for NewbieGuide's RelativeGuide (com.app.hubert.guide.model), not served here: a layout shown on one side
// (Gravity.LEFT/TOP/RIGHT/BOTTOM) of a highlight, padding pixels away from it.
package com.app.hubert.guide.model;

public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }
}
