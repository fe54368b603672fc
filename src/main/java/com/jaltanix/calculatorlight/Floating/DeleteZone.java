/*
 * Shows a delete target at the bottom centre of the screen over a scrim, and tells a drag whether
 * it is over that target. The constructor builds both views invisible; show() adds them to the
 * window manager on first use and fades them in through ZoneFadeListener, hide() makes them
 * invisible but leaves them attached, and removeViews() detaches them. Positions come from the
 * service's screen sides and service.controller.iconSize, so the controller must exist before this
 * object is built.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaltanix.calculatorlight.Floating.window.BarWindow;
import com.jaltanix.calculatorlight.Floating.window.StatusWindow;
import com.jaltanix.calculatorlight.R;

public class DeleteZone {
    final FloatingService service;
    final StatusWindow layoutHelper;
    /**
     * Pixel height of the band at the screen bottom that counts as the delete zone; it also sizes
     * the scrim through BarWindow.
     */
    final int crossZoneDistance;
    final BarWindow zoneSizing;
    FrameLayout zoneLayout;
    View scrimView;
    ImageView deleteIcon;
    Drawable normalIcon;
    Drawable highlightIcon;
    /**
     * added tracks attachment to the window manager, visible the faded-in state and highlighted
     * which icon is shown; each flag keeps its change from being repeated.
     */
    boolean added, visible, highlighted;

    DeleteZone(FloatingService service) {
        this.service = service;
        layoutHelper = new StatusWindow();
        added = visible = highlighted = false;
        crossZoneDistance = service.getResources().getDimensionPixelSize(R.dimen.cross_zone_distance);
        zoneSizing = new BarWindow(crossZoneDistance);
        zoneLayout = createZoneLayout();
        zoneLayout.setVisibility(View.INVISIBLE);
        scrimView = createScrim();
        scrimView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true when y lies in the bottom band and the icon, with x as its left edge, is
     * horizontally near the screen centre; the icon is swapped only when the state flips. In
     * portrait with long side 1920, short side 1080, band 150 and icon 120, y must exceed 1770 and
     * |540 - x - 60| must be under 150*2/3 = 100, so x from 381 to 579 hits.
     */
    final boolean updateHighlight(int x, int y) {
        boolean result;
        if ((service.isLandscape()
                && y > service.getShortSide() - crossZoneDistance
                && crossZoneDistance * 2 / 3 > Math.abs(service.getLongSide() / 2 - x - service.controller.iconSize / 2))

                || (!service.isLandscape()
                && y > service.getLongSide() - crossZoneDistance
                && crossZoneDistance * 2 / 3 > Math.abs(service.getShortSide() / 2 - x - service.controller.iconSize / 2))) {

            result = true;
            if (!highlighted) {
                highlighted = true;
                deleteIcon.setImageDrawable(highlightIcon);
            }
        } else {
            result = false;
            if (highlighted) {
                highlighted = false;
                deleteIcon.setImageDrawable(normalIcon);
            }
        }

        return result;
    }

    private FrameLayout createZoneLayout() {
        deleteIcon = new ImageView(service);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            normalIcon = service.getResources().getDrawable(R.mipmap.delete_forever_white, service.getTheme());
            highlightIcon = service.getResources().getDrawable(R.mipmap.delete_forever_red, service.getTheme());
        } else {
            normalIcon = service.getResources().getDrawable(R.mipmap.delete_forever_white);
            highlightIcon = service.getResources().getDrawable(R.mipmap.delete_forever_red);
        }

        deleteIcon.setImageDrawable(normalIcon);
        FrameLayout frameLayout = new FrameLayout(service);
        frameLayout.addView(deleteIcon, service.controller.iconSize, service.controller.iconSize);
        return frameLayout;
    }

    private View createScrim() {
        ImageView scrimView = new ImageView(service);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scrimView.setImageDrawable(service.getResources().getDrawable(R.drawable.scrim, service.getTheme()));
        } else {
            scrimView.setImageDrawable(service.getResources().getDrawable(R.drawable.scrim));
        }

        return scrimView;
    }

    /**
     * The position is set before adding so the zone appears in place on first attach; the scrim
     * uses its own band-sized params.
     */
    private void addViews() {
        if (!added) {
            added = true;
            layoutHelper.setPosition(getLeft(), getTop());
            service.windowManager.addView(scrimView, zoneSizing.getParams());
            service.windowManager.addView(zoneLayout, layoutHelper.getParams());
        }
    }

    final void show() {
        if (!added) {
            addViews();
        }

        if (!visible) {
            visible = true;

            // Alpha is zeroed before the views become visible so they never flash at full opacity;
            // the animator waits 100 ms, then fades both in over 200 ms.
            scrimView.setAlpha(0f);
            scrimView.setVisibility(View.VISIBLE);
            zoneLayout.setAlpha(0f);
            zoneLayout.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(new ZoneFadeListener(this));
            valueAnimator.setStartDelay(100);
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }
    }

    final void hide() {
        // The views stay attached, so a later show() only needs to fade them in again.
        if (visible) {
            visible = false;
            zoneLayout.setAlpha(0f);
            scrimView.setAlpha(0f);
            zoneLayout.setVisibility(View.INVISIBLE);
            scrimView.setVisibility(View.INVISIBLE);
        }
    }

    final void removeViews() {
        if (added) {
            service.windowManager.removeView(zoneLayout);
            service.windowManager.removeView(scrimView);
            added = false;
        }
    }

    public final int getCenterX() {
        return layoutHelper.getX() + zoneLayout.getWidth() / 2;
    }

    public final int getCenterY() {
        return layoutHelper.getY() + zoneLayout.getHeight() / 2;
    }

    /**
     * Recomputes the position after a screen change; only the icon layout is updated, and the
     * scrim keeps its params.
     */
    final void refreshLayout() {
        layoutHelper.setPosition(getLeft(), getTop());
        if (added) {
            service.windowManager.updateViewLayout(zoneLayout, layoutHelper.getParams());
        }
    }

    /**
     * Centres the icon horizontally on whichever side is currently the screen width.
     */
    public int getLeft() {
        return service.isLandscape() ? service.getLongSide() / 2 - service.controller.iconSize / 2 : service.getShortSide() / 2 - service.controller.iconSize / 2;
    }

    public int getTop() {
        // The icon's top sits 1.5 icon heights above the bottom, e.g. 1920 - (int) (120 * 1.5) =
        // 1740 in portrait.
        return service.isLandscape() ? service.getShortSide() - (int) (service.controller.iconSize * 1.5) : service.getLongSide() - (int) (service.controller.iconSize * 1.5);
    }
}
