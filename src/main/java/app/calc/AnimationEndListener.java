/*
 * Listens to the result animation that Calculator starts. It marks the animation as running when
 * it starts. When it ends or is cancelled, it moves the output result into the input. It records
 * the previous expression and result in the history and notifies the listeners, but only if the
 * expression is longer than two characters, a result is shown and at least one listener is
 * registered. It then makes the result the new expression with the cursor at its end and clears
 * the output. It also restores the output parent's Y, the input's alpha and, on a normal end, the
 * output's scale.
 */
package app.calc;

import android.animation.Animator;
import android.view.View;

class AnimationEndListener implements Animator.AnimatorListener {


    final Calculator owner;
    final float startY;
    final View view;

    AnimationEndListener(Calculator owner, View outputParent, float startY) {

        this.owner = owner;
        this.view = outputParent;
        this.startY = startY;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        // Calculator checks this flag and refuses to start a second animation while this one runs.
        owner.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After a cancel, which has already done the work below, the platform still calls this.
        if (!owner.animating)
            return;
        owner.animating = false;
        if (owner.expression.length() > 2 && owner.output.getText().length() > 0
            && owner.listeners.size() > 0)
            {
            owner.history.addEntry(owner.expression, owner.output.getText().toString());
            for (HistoryListener listener : owner.listeners)
                listener.onHistoryChanged();
            }
            owner.expression = owner.output.getText().toString();
            owner.input.setText(owner.expression);
            owner.input.setSelection(owner.expression.length());
            owner.output.setText("");
            view.setY(startY);
            owner.input.setAlpha(1);
            owner.output.setScaleX(1);
            owner.output.setScaleY(1);
    }

    @Override
    public void onAnimationCancel(Animator animation) { //animation canceled -> change the animating back to false
        owner.animating = false;
        if (owner.expression.length() > 2 && owner.output.getText().length() > 0
            && owner.listeners.size() > 0)
        {
            owner.history.addEntry(owner.expression, owner.output.getText().toString());
            for (HistoryListener listener : owner.listeners)
                listener.onHistoryChanged();
        }
        owner.expression = owner.output.getText().toString();
        owner.input.setText(owner.expression);
        owner.input.setSelection(owner.expression.length());
        owner.output.setText("");
        view.setY(startY);
        owner.input.setAlpha(1);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
