package ui;

/** Lists available layout types */
public enum LayoutType {
    /**
     * Each value is mapped to a layout class in CalcLayoutFactory.create.
     */
    FloatingLandscapeLayout,
    FloatingPortraitLayout
}
