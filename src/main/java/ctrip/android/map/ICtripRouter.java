package ctrip.android.map;

/**
 * What every engine's router offers its map view: drawing, with or without camera padding.
 */
public interface ICtripRouter {
    void draw();

    void drawWithPadding(boolean hasMapStatusLimit, int left, int top, int right, int bottom);
}
