/*
 * Calculator panel that runs as its own overlay window and grows out of the floating icon. The
 * constructor inflates a portrait or landscape calculator layout, binds its input and result
 * fields to a Calculator, and adds itself to the window manager with the dimmed window's params.
 * It starts invisible unless the service is expanded. CalculatorListener events from the layout
 * are forwarded to the calculator once it exists. animateIn and hide flip the shown flag and drive
 * the scale-and-alpha grow-in. rebuild re-inflates the layout while keeping the same Calculator
 * instance.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.calc.Calculator;
import app.calc.CalculatorListener;
import app.calc.HistoryListener;

import com.jaltanix.calculatorlight.Floating.window.DimmedWindow;
import com.jaltanix.calculatorlight.R;

import ui.CalcLayoutFactory;
import ui.LayoutType;

import java.util.ArrayList;

class BubbleView extends FrameLayout implements CalculatorListener {

    final FloatingService service;
    final DimmedWindow dimmedWindow = new DimmedWindow();
    TextView resultView;
    EditText inputField;
    Calculator calculator;
    SharedPreferences preferences;
    /**
     * History listeners that arrive while calculator is still null; setupContent hands them to the
     * calculator after creating it.
     */
    ArrayList<HistoryListener> pendingListeners = new ArrayList<>();
    /**
     * Guards animateIn so a repeated call while shown starts no second animator; hide sets it back
     * to false.
     */
    boolean shown = false;
    /**
     * The running grow-in animation, which hide cancels.
     */
    ValueAnimator showAnimator;

    BubbleView(FloatingService service) {
        super(service);
        this.service = service;
        // Opened in private mode and handed to the Calculator on its first creation.
        preferences = service.getSharedPreferences("com.example.calc_preferences", Context.MODE_PRIVATE);
        setupContent();

        // The panel keeps its layout but is not drawn.
        if (!service.expanded) {
            setVisibility(View.INVISIBLE);
        }

        // The view joins the window manager even when invisible, so later show and hide calls only
        // change visibility and scale.
        addToWindow();
    }

    private void setupContent() {
        // The order matters: findViewById in bindViews needs the inflated layout, and
        // createCalculator needs the fields bindViews found.
        inflateLayout();
        bindViews();
        createCalculator();

        for (HistoryListener l : pendingListeners) {
            calculator.addListener(l);
        }
    }

    private void inflateLayout() {
        // isLandscape is read again on every call, so rebuild picks the layout that matches the
        // current orientation.
        if (service.isLandscape()) {
            addView(CalcLayoutFactory.create(LayoutType.FloatingLandscapeLayout, this, service));
        } else {
            addView(CalcLayoutFactory.create(LayoutType.FloatingPortraitLayout, this, service));
        }
        // Starts fully collapsed and transparent, so the first animateIn grows the panel from
        // nothing.
        setScaleX(0f);
        setScaleY(0f);
        setAlpha(0f);
    }

    private void bindViews() {
        inputField = (EditText) findViewById(R.id.priklad);
        resultView = (TextView) findViewById(R.id.vysledek);
        resultView.setOnLongClickListener(new CopyResultListener(this));
        inputField.setOnLongClickListener(new CopyInputListener(this));
    }

    final void showCopyToast() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View clipboardNote = inflater.inflate(R.layout.toast, null);
        TextView label = (TextView) clipboardNote.findViewById(R.id.message);
        label.setText(getResources().getString(R.string.clipboard));

        clipboardNote.setAlpha(0.0f);

        // The note sits bottom-centre, lifted by the same offset the icon uses from the panel
        // edge.
        LayoutParams frameParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        int controllerHeight = getResources().getDimensionPixelSize(R.dimen.floating_icon_center_aktivniOffset);
        frameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        frameParams.setMargins(0, 0, 0, controllerHeight);

        addView(clipboardNote, frameParams);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(clipboardNote, "alpha", 0.0f, 0.7f);
        fadeIn.setDuration(150);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(clipboardNote, "alpha", 0.7f, 0.0f);
        fadeOut.setDuration(150);
        fadeOut.setupEndValues();
        // Fade in to 0.7 over 150 ms, hold 2000 ms, then fade out over 150 ms, so the note stays
        // about 2300 ms in all.
        fadeOut.setStartDelay(2000);

        AnimatorSet notePulse = new AnimatorSet();
        notePulse.playSequentially(fadeIn, fadeOut);

        // The listener removes the note from the panel whether the sequence ends or is cancelled.
        notePulse.addListener(new FadeOutRemoveListener(this, clipboardNote));

        notePulse.start();
    }

    private void createCalculator() {
        // On a rebuild the existing calculator is kept and pointed at the new views, so its state
        // survives re-inflation.
        if (calculator != null) {
            calculator.attachViews(inputField, resultView);
        } else {
            calculator = new Calculator(getResources(), inputField, resultView, preferences);
        }
    }

    final void animateIn() {
        if (!shown) {
            shown = true;

            Point defaultPoint = service.controller.getDefaultActivePosition();

            // The pivot is the icon's resting corner, lowered by half the icon, so the panel grows
            // from the icon's centre; with a default point of (910, 133) and a 100 px icon the
            // pivot is (910, 183).
            setPivotY(defaultPoint.y + service.controller.iconSize / 2);
            setPivotX(defaultPoint.x);

            setScaleX(0f);
            setScaleY(0f);
            setAlpha(0f);

            invalidate();

            // One animator from 0 to 1 drives alpha and both scales together, after a 200 ms delay
            // and over 200 ms.
            ValueAnimator scaleY = ValueAnimator.ofFloat(0.0f, 1.0f);

            scaleY.addUpdateListener(new ScaleAlphaUpdateListener(this));
            scaleY.setInterpolator(new DecelerateInterpolator());
            scaleY.setStartDelay(200);
            scaleY.setDuration(200);
            scaleY.addListener(new ShowAnimationListener(this));
            scaleY.start();
            // Kept so hide can cancel a grow-in that is still running.
            showAnimator = scaleY;
        }
    }

    final void addToWindow() {
        service.windowManager.addView(this, dimmedWindow.getParams());
    }

    final void rebuild() {
        // All children are dropped, including a copy note still fading.
        removeAllViews();
        setupContent();
    }

    @Override
    public void onCleared() {
        // Events that arrive before a calculator exists are dropped; only addHistoryListener queues
        // its listener.
        if (calculator != null) {
            calculator.reset();
        }
    }

    @Override
    public void addHistoryListener(HistoryListener listener) {
        if (calculator != null) {
            calculator.addListener(listener);
        } else {
            pendingListeners.add(listener);
        }
    }

    @Override
    public void onViewClicked(View view) {
        if (calculator != null) {
            calculator.onButtonClick(view);
        }
    }

    @Override
    public void onExpressionChanged(String str) {
        if (calculator != null) {
            calculator.setValue(str);
        }
    }

    protected void hide() {
        clearAnimation();
        // Cancelling first, so the collapsed state below is what stays.
        if (showAnimator != null)
            showAnimator.cancel();

        // The cancel above makes ShowAnimationListener snap the panel to full size and VISIBLE;
        // these lines put it back to collapsed.
        setScaleX(0f);
        setScaleY(0f);
        setAlpha(0f);

        invalidate();

        setVisibility(View.INVISIBLE);
        // Reset so the next animateIn runs again.
        shown = false;
    }

    protected void removeFromWindow() {
        // Removes the view from the window manager at once, not on a later pass.
        service.windowManager.removeViewImmediate(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back while expanded collapses the overlay; the event still goes on to the children.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && service.expanded) {
            service.toggleExpanded();
        }
        return super.dispatchKeyEvent(event);
    }
}
