/*
 * Draggable floating icon and the logic that places it. Two position records are kept:
 * bubbleWindow for the collapsed state and overlayWindow for the expanded one. service.expanded
 * decides which record is read, written and pushed by updateLayout. DragTouchListener drives
 * moveTo while a finger drags, onDragEnd on release and onClick on a tap. Moves are pairs of int
 * animators from AnimatorFactory whose listeners each write one coordinate, with the y leg usually
 * pushing the layout. Touch is switched off during these moves and restored by end listeners.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaltanix.calculatorlight.Floating.motion.AnimatorFactory;
import com.jaltanix.calculatorlight.Floating.motion.PositionPredictor;
import com.jaltanix.calculatorlight.Floating.window.BaseWindow;
import com.jaltanix.calculatorlight.Floating.window.BubbleWindow;
import com.jaltanix.calculatorlight.Floating.window.OverlayWindow;
import com.jaltanix.calculatorlight.R;

public class FloatingOwner extends FrameLayout implements DragTarget {

    final FloatingService service;
    final OverlayWindow overlayWindow = new OverlayWindow();
    final BubbleWindow bubbleWindow = new BubbleWindow();
    /**
     * Overshoot with tension 1.3 gives the small bounce on most moves; dock uses an accelerating
     * curve instead.
     */
    Interpolator interpolator = new OvershootInterpolator(1.3f);

    final DragTouchListener touchListener;
    final PositionPredictor predictor;
    final float density;

    /**
     * Icon edge length in pixels; positions subtract half of it to centre the icon on a target.
     */
    int iconSize = 0;
    int centerOffset = 0;
    int statusBarHeight = 0;
    boolean inDeleteZone = false;
    /**
     * True while this view is added to the window manager; it guards addView, removeView and
     * updateLayout.
     */
    boolean attached = false;

    FloatingOwner(FloatingService service) {
        super(service);

        this.service = service;
        iconSize = service.getResources().getDimensionPixelSize(R.dimen.floating_icon_size);
        centerOffset = service.getResources().getDimensionPixelSize(R.dimen.floating_icon_center_aktivniOffset);
        density = getResources().getDisplayMetrics().density;

        // Looks up the platform status_bar_height dimension by name; getDefaultActivePosition
        // places the icon below that height.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(statusBarId);

        ImageView icon = createIconView();
        addView(icon);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Runs before the predictor and touch listener exist because it only writes the
        // bubbleWindow record.
        positionBubble();

        predictor = new PositionPredictor(iconSize, service);
        touchListener = new DragTouchListener(this, density);
        setOnTouchListener(touchListener);
    }

    private ImageView applyIcon(ImageView icon) {
        // Lollipop added the theme-taking getDrawable; older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_larger, null));
        } else {
            icon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_larger));
        }
        return icon;
    }

    private void placeWindow(int x, int y) {
        if (service.expanded) {
            overlayWindow.setPosition(x, y);
        } else {
            bubbleWindow.setPosition(x, y);
        }
    }

    private ImageView createIconView() {
        ImageView icon = applyIcon(new ImageView(service));
        icon.setLayoutParams(new LayoutParams(iconSize, iconSize));
        return icon;
    }

    private void animateIntoZone(int x, int y) {
        // The window of the current state is chosen once, so the animator listeners keep writing
        // to it even if expanded flips mid-move.
        BaseWindow activeWindow;
        if (service.expanded) {
            activeWindow = overlayWindow;
        } else {
            activeWindow = bubbleWindow;
        }

        // Callers pass the zone centre minus half the icon, so the icon's centre lands on the
        // zone's centre within 150 ms.
        ValueAnimator toX = AnimatorFactory.createIntAnimator(activeWindow.getX(), x, new XPositionListener(this, activeWindow));
        ValueAnimator toY = AnimatorFactory.createIntAnimator(activeWindow.getY(), y, new YPositionListener(this, activeWindow));

        AnimatorSet together = new AnimatorSet();
        together.playTogether(toX, toY);
        together.setDuration(150);
        together.setInterpolator(interpolator);
        together.start();
    }

    /**
     * Initial rest spot: the right edge with 10% of the icon past it, at 30% down. Width 1080 and
     * icon 100 give x = 990. The width is getLongSide in landscape and getShortSide in portrait
     * throughout this class.
     */
    private void positionBubble() {
        if (service.isLandscape()) {
            bubbleWindow.setPosition(
                    (int) (service.getLongSide() - iconSize * 0.9f),
                    (int) (service.getShortSide() * 0.3f));
        } else {
            bubbleWindow.setPosition(
                    (int) (service.getShortSide() - iconSize * 0.9f),
                    (int) (service.getLongSide() * 0.3f));
        }
    }

    private void animateToDefault(int startX, int startY) {
        // The panel's grow-in waits 200 ms, so it starts while the icon is still sliding to its
        // corner.
        service.bubble.animateIn();

        Point point = getDefaultActivePosition();

        // Both legs write overlayWindow; SideYUpdater pushes the layout on each frame.
        ValueAnimator toX = AnimatorFactory.createIntAnimator(startX, point.x, new SideXUpdater(this));
        ValueAnimator toY = AnimatorFactory.createIntAnimator(startY, point.y, new SideYUpdater(this));

        AnimatorSet together = new AnimatorSet();
        together.setDuration(300);
        together.playTogether(toX, toY);
        together.addListener(new DragStateListener(this));
        together.setInterpolator(interpolator);
        together.start();
    }

    final void show() {
        // The view is attached with the params of the current state before anything is animated.
        if (!attached) {
            attachView();
        }

        // Expanded slides the icon to the corner; collapsed settles it at the spot predicted from
        // drag samples.
        if (service.expanded) {
            animateToDefault(overlayWindow.getX(), overlayWindow.getY());
        } else {
            settle();
        }
    }

    private void attachView() {
        attached = true;
        if (service.expanded) {
            service.windowManager.addView(this, overlayWindow.getParams());
        } else {
            service.windowManager.addView(this, bubbleWindow.getParams());
        }
    }

    final void returnToDefault() {
        // The start is the collapsed record's spot, so the icon travels from where it rested to
        // the corner.
        animateToDefault(bubbleWindow.getX(), bubbleWindow.getY());
    }

    final void snapToEdge() {
        animateToEdge();
    }

    private void animateToEdge() {
        Point point;
        if (service.isLandscape()) {
            point = predictor.predictPosition(service.getLongSide(), service.getShortSide());
        } else {
            point = predictor.predictPosition(service.getShortSide(), service.getLongSide());
        }

        // x runs from the expanded spot to the predicted edge x, and y returns to the collapsed
        // record's stored height; the Dock and Corner updaters write both into bubbleWindow.
        ValueAnimator toX = AnimatorFactory.createIntAnimator(overlayWindow.getX(), point.x, new DockXUpdater(this));
        ValueAnimator toY = AnimatorFactory.createIntAnimator(overlayWindow.getY(), bubbleWindow.getY(), new CornerYUpdater(this));

        AnimatorSet together = new AnimatorSet();
        together.addListener(new TouchRestoreListener(this));
        together.playTogether(toX, toY);
        together.setDuration(250);
        together.start();
    }

    final void dock() {
        if (attached) {
            // With a refresh pending the icon is detached at once, with no slide.
            if (service.pendingRefresh) {
                detach();
            } else {
                int targetX;
                int targetY;

                if (service.isLandscape()) {
                    // Bottom centre, one screen height down, so the icon slides off the bottom; a
                    // portrait short side of 1080, a long side of 1920 and a 100 px icon give
                    // (490, 1920).
                    targetX = service.getLongSide() / 2 - iconSize / 2;
                    targetY = service.getShortSide();
                } else {
                    targetX = service.getShortSide() / 2 - iconSize / 2;
                    targetY = service.getLongSide();
                }

                WindowManager.LayoutParams windowParams;
                if (service.expanded) {
                    windowParams = overlayWindow.getParams();
                } else {
                    windowParams = bubbleWindow.getParams();
                }

                // These animators write straight into the chosen LayoutParams; WindowYUpdater then
                // calls updateLayout on each frame.
                ValueAnimator toX = AnimatorFactory.createIntAnimator(windowParams.x, targetX, new WindowXUpdater(this, windowParams));
                ValueAnimator toY = AnimatorFactory.createIntAnimator(windowParams.y, targetY, new WindowYUpdater(this, windowParams));

                AnimatorSet together = new AnimatorSet();
                together.setStartDelay(100);
                together.setDuration(250);
                together.setInterpolator(new AccelerateInterpolator());
                together.playTogether(toX, toY);
                // HideIconListener detaches the view when the slide ends or is cancelled.
                together.addListener(new HideIconListener(this));
                together.start();
            }
        }
    }

    final void detach() {
        if (attached) {
            service.windowManager.removeView(this);
        }
        // Cleared even when the view was not attached, so a later show attaches it again.
        attached = false;
    }

    private void settle() {
        Point point;
        if (service.isLandscape()) {
            point = predictor.predictPosition(service.getLongSide(), service.getShortSide());
        } else {
            point = predictor.predictPosition(service.getShortSide(), service.getLongSide());
        }

        // Released over the delete zone: pull the icon into it, then shut the service down.
        if (service.deleteZone.updateHighlight(point.x, point.y)) {
            ValueAnimator xAnim = AnimatorFactory.createIntAnimator(bubbleWindow.getX(), service.deleteZone.getCenterX() - iconSize / 2, new FreeXUpdater(this));
            ValueAnimator yAnim = AnimatorFactory.createIntAnimator(bubbleWindow.getY(), service.deleteZone.getCenterY() - iconSize / 2, new FreeYUpdater(this));

            setOnTouchListener(null);

            AnimatorSet as = new AnimatorSet();
            as.setDuration(250);
            as.playTogether(xAnim, yAnim);
            as.setInterpolator(interpolator);
            as.addListener(new SnapBackListener(this));
            as.start();
        } else {
            // Touch stays off until IconMoveBackListener restores it at the end.
            ValueAnimator xAnim = AnimatorFactory.createIntAnimator(bubbleWindow.getX(), point.x, new ControllerStateForwarder(this));
            ValueAnimator yAnim = AnimatorFactory.createIntAnimator(bubbleWindow.getY(), point.y, new DockYUpdater(this));

            setOnTouchListener(null);

            AnimatorSet as = new AnimatorSet();
            as.setDuration(250);
            as.setInterpolator(interpolator);
            as.playTogether(xAnim, yAnim);
            as.addListener(new IconMoveBackListener(this, point));
            as.start();
        }
    }

    final void updateLayout() {
        // Nothing is pushed while the view is detached, so the updaters may run before attach or
        // after detach.
        if (service.expanded && attached) {
            service.windowManager.updateViewLayout(this, overlayWindow.getParams());
        } else if (attached) {
            service.windowManager.updateViewLayout(this, bubbleWindow.getParams());
        }
    }

    final void adjustPosition() {
        Point defaultPos = getDefaultActivePosition();
        // The corner is recomputed for the new orientation.
        overlayWindow.setPosition(defaultPos.x, defaultPos.y);

        if (service.isLandscape()) {
            // y is scaled by the ratio of the sides; in landscape with sides 1080 and 1920, y 600
            // becomes 600 * 1080 / 1920 = 337 in integer division.
            bubbleWindow.setY(bubbleWindow.getY() * service.getShortSide() / service.getLongSide());
            // x still holds the previous orientation's value, so it is tested against half the old
            // width; with a 100 px icon the left spot is -10 and the right spot is 1920 - 90 =
            // 1830.
            if (bubbleWindow.getX() < service.getShortSide() / 2) {
                bubbleWindow.setX((int) (iconSize * -0.1f));
            } else {
                bubbleWindow.setX(service.getLongSide() - (int) (iconSize * 0.9f));
            }
        } else {
            bubbleWindow.setY(bubbleWindow.getY() * service.getLongSide() / service.getShortSide());
            if (bubbleWindow.getX() < service.getLongSide() / 2) {
                bubbleWindow.setX((int) (iconSize * -0.1f));
            } else {
                bubbleWindow.setX(service.getShortSide() - (int) (iconSize * 0.9f));
            }
        }
    }

    @Override
    public void onDragEnd() {
        // Any pending animation on the zone is stopped before the release is judged.
        service.deleteZone.zoneLayout.clearAnimation();
        if (service.expanded) {
            // On release inside the zone the service shuts down at once, with no pull-in
            // animation.
            if (service.deleteZone.updateHighlight(overlayWindow.getX(), overlayWindow.getY())) {
                service.shutdown();
            } else {
                animateToDefault(overlayWindow.getX(), overlayWindow.getY());
            }
        } else {
            if (service.deleteZone.updateHighlight(bubbleWindow.getX(), bubbleWindow.getY())) {
                service.shutdown();
            } else {
                settle();
            }
        }
    }

    @Override
    public void moveTo(int x, int y) {
        // Only collapsed drags feed the predictor that settle uses.
        if (!service.expanded) {
            predictor.addSample(x, y);
        }

        if (touchListener.moved) {
            service.deleteZone.show();
        }

        if (service.deleteZone.updateHighlight(x, y)) {
            // inDeleteZone makes the pull into the zone run once on entry; while inside, the
            // window no longer follows the finger.
            if (!inDeleteZone) {
                inDeleteZone = true;
                animateIntoZone(
                        service.deleteZone.getCenterX() - iconSize / 2,
                        service.deleteZone.getCenterY() - iconSize / 2);
            }
        } else {
            inDeleteZone = false;
            if (service.expanded) {
                // Dragging an expanded icon outside the zone collapses the panel out of view.
                service.bubble.hide();
            }
            placeWindow(x, y);
        }

        // Pushed after every move, so the window tracks each touch event.
        updateLayout();
    }

    @Override
    public void onClick() {
        service.toggleExpanded();
    }

    // Top corner just below the status bar, where the icon rests while the calculator is open.
    protected Point getDefaultActivePosition() {
        // With a 63 px status bar, a 120 px centerOffset, a 100 px icon and a portrait width of
        // 1080, row = 63 + 120 - 50 = 133 and col = 1080 - 50 - 120 = 910.
        int row = centerOffset - iconSize / 2;

        row = statusBarHeight + row;

        int col;

        if (service.isLandscape()) {
            col = service.getLongSide() - iconSize / 2 - centerOffset;
        } else {
            col = service.getShortSide() - iconSize / 2 - centerOffset;
        }

        return new Point(col, row);
    }

    @Override
    public Point getPosition() {
        // A new Point is built on each call from the current state's record.
        return service.expanded ? new Point(overlayWindow.getX(), overlayWindow.getY()) : new Point(bubbleWindow.getX(), bubbleWindow.getY());
    }
}
