/*
 * Gives every screen shared helpers, access to the signed-in member and the host activity,
 * dialogs, picker value lists, a click debounce and height animations. The helper fields come from
 * BaseApplication and the preferences at create time. Activity calls go through DockActivity, so
 * the host must be one. Dialog helpers wrap each OnItemClickCallback in a listener that skips a
 * null callback. expand and collapse share animateHeight, which tags the view with its running
 * animator so a newer animation cancels and overrides an older one.
 */
package com.normevo.granitec.fragments.abstracts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.helpers.BasePreferenceHelper;
import com.normevo.granitec.model.theme.Theme;
import com.normevo.granitec.theme.ThemeManager;
import com.normevo.granitec.utils.Utilities;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Base of every screen. onCreate sets the shared helpers before the subclass body runs;
 * onViewCreated calls setEventListeners() and then applyFragmentTheme().
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The debounce window for clickedAgain, in milliseconds.
     */
    private static final long CLICK_DELAY = 1000;
    /**
     * How many years the year list holds, starting from the current one.
     */
    private static final int YEARS_IN_PICKER = 5;

    protected BasePreferenceHelper prefHelper;
    protected ThemeManager themeManager;
    protected Theme theme;
    protected Gson gson;
    /**
     * The inflated root view; subclasses assign it in onCreateView.
     */
    protected View view;
    private CustomTopBar customTopBar;
    /**
     * Starts one window in the past so the first check passes: at elapsed time 0, 0 - (-1000) =
     * 1000, which is not below 1000, so clickedAgain is false.
     */
    private long mLastClickTime = -CLICK_DELAY;

    protected abstract void setEventListeners();

    protected abstract void applyFragmentTheme();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These are set before super.onCreate, so a subclass that calls super first can use
        // prefHelper, gson and the theme right afterwards.
        prefHelper = new BasePreferenceHelper(getActivity());
        gson = new Gson();
        // Both fields hold references to the application's static theme objects, so every screen
        // shares the same instances.
        themeManager = BaseApplication.themeManager;
        theme = BaseApplication.theme;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEventListeners();
        applyFragmentTheme();
    }

    public DockActivity getMainActivity() {
        // The cast throws ClassCastException if the host is not a DockActivity, and the method
        // returns null while the fragment is detached.
        return (DockActivity) getActivity();
    }

    public void setCustomTopBar(CustomTopBar customTopBar) {
        this.customTopBar = customTopBar;
    }

    public CustomTopBar getCustomTopBar() {
        return customTopBar;
    }

    public Member getMember() {
        return Configuration.getInstance().getMember();
    }

    public int getMemberId() {
        Member member = getMember();
        // Gives 0 when no member is signed in or the member's id is null, so callers always get an
        // int.
        return member != null && member.getMemberId() != null ? member.getMemberId() : 0;
    }

    public void replaceFragment(BaseFragment fragment) {
        getMainActivity().replaceFragment(fragment);
    }

    public void onBackPressed() {
        getMainActivity().onBackPressed();
    }

    public void handleBottomMenu(String fragmentName) {
        getMainActivity().handleBottomMenu(fragmentName);
    }

    public void showLoader() {
        // getActivity is null once the fragment is detached, so a server answer that arrives after
        // the screen is gone does not fail here.
        if (getMainActivity() != null) {
            getMainActivity().showLoader();
        }
    }

    public void hideLoader() {
        if (getMainActivity() != null) {
            getMainActivity().hideLoader();
        }
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showInfoDialog(String message) {
        showInfoDialog(message, null);
    }

    /**
     * An OK dialog; the callback runs when it closes, by OK or by back.
     */
    public void showInfoDialog(String message, final OnItemClickCallback onDismiss) {
        // With a null listener, the OK button only closes the dialog, which then fires the dismiss
        // listener.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create();
        // Dismiss covers every way of closing, whether OK, back or a touch outside, so the
        // callback runs once per close with a null argument.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismiss != null) {
                    onDismiss.onItemClicked(null);
                }
            }
        });
        dialog.show();
    }

    public void showInfoDialog(String title, String message, String positive, String negative,
                               OnItemClickCallback onPositive, OnItemClickCallback onNegative) {
        showInfoDialog(title, message, positive, negative, onPositive, onNegative, null);
    }

    /**
     * A two-button dialog; onCancel runs when it is closed with back instead of a button.
     */
    public void showInfoDialog(String title, String message, String positive, String negative,
                               final OnItemClickCallback onPositive, final OnItemClickCallback onNegative,
                               final OnItemClickCallback onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, clickRunning(onPositive))
                .setNegativeButton(negative, clickRunning(onNegative));
        // Cancel fires only for back or a touch outside; a button press dismisses without
        // cancelling, so onCancel never runs together with onPositive or onNegative.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancel != null) {
                    onCancel.onItemClicked(null);
                }
            }
        });
        builder.show();
    }

    public void showInfoDialogThreeButtons(String title, String message, String first, String second, String third,
                                           OnItemClickCallback onFirst, OnItemClickCallback onSecond,
                                           OnItemClickCallback onThird) {
        // The three buttons fill Android's positive, negative and neutral slots, and each callback
        // receives its own slot's button constant.
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(first, clickRunning(onFirst))
                .setNegativeButton(second, clickRunning(onSecond))
                .setNeutralButton(third, clickRunning(onThird))
                .show();
    }

    /**
     * Adapts an optional callback to a button listener: the callback receives which, the
     * DialogInterface button constant such as BUTTON_POSITIVE, and a null callback leaves the
     * button only closing the dialog.
     */
    private DialogInterface.OnClickListener clickRunning(final OnItemClickCallback callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onItemClicked(which);
                }
            }
        };
    }

    public String getText(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * Runs the callback with the field's text when the keyboard's Done is pressed.
     */
    public void setEditDoneListener(final EditText editText, final OnItemClickCallback callback) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE is consumed; other actions return false so their default
                // handling still runs. The callback must not be null.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    callback.onItemClicked(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    public void hideKeyboard() {
        Utilities.hideKeyboard(getActivity());
    }

    public Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(getActivity(), drawableRes);
    }

    public void setViewDrawablesLTRB(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setImageResource(ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    /** "Jan" .. "Dec". */
    public String[] getMonthsAsArray() {
        // getShortMonths yields 13 entries, the last empty for calendars with a thirteenth month,
        // so copying 12 drops it. Locale.US keeps English names whatever the device language.
        return Arrays.copyOf(new DateFormatSymbols(Locale.US).getShortMonths(), 12);
    }

    /** "01" .. "31". */
    public String[] getMonthsDaysAsArray() {
        String[] days = new String[31];
        for (int i = 0; i < days.length; i++) {
            // i = 0 gives "01" and i = 30 gives "31"; Locale.US keeps the digits ASCII.
            days[i] = String.format(Locale.US, "%02d", i + 1);
        }
        return days;
    }

    /** The current year first, then the following ones. */
    public String[] getYearsAsArray() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[YEARS_IN_PICKER];
        for (int i = 0; i < years.length; i++) {
            // If the current year is Y, the array runs from Y to Y + 4.
            years[i] = String.valueOf(year + i);
        }
        return years;
    }

    /**
     * NumberPicker has no public setter for its divider, so the private drawable is replaced.
     */
    public void setNumberPickerDividerColor(NumberPicker picker, int colorRes) {
        try {
            // This reads a private field by reflection; where the field is absent or access is
            // refused, the exception is caught and logged and the picker keeps its divider.
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(ContextCompat.getColor(getActivity(), colorRes)));
            // The picker is redrawn so the new divider shows.
            picker.invalidate();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /** True when the last accepted click was less than a second ago. */
    public boolean clickedAgain() {
        // This only reads the clock; the caller marks an accepted click with
        // setmLastClickTime(getSystemClockTime()). Example: with the last click at 5000 and now
        // 5600, 600 < 1000 gives true; at 6000 the difference is 1000, which gives false.
        return getSystemClockTime() - mLastClickTime < CLICK_DELAY;
    }

    public void setmLastClickTime(long time) {
        mLastClickTime = time;
    }

    public long getSystemClockTime() {
        // elapsedRealtime counts from boot and does not change when the wall clock is adjusted, so
        // a time change cannot shorten or lengthen the window.
        return SystemClock.elapsedRealtime();
    }

    /**
     * Shows the view, growing its height from nothing to its wrapped height; a shown view stays.
     */
    public static void expand(final View v) {
        // A visible view with no running animation is already expanded; a visible view that still
        // has a tag is mid-collapse, so expand goes on and reverses it.
        if (v.getVisibility() == View.VISIBLE && v.getTag(R.id.heightAnimator) == null) {
            return;
        }
        int width = v.getParent() != null ? ((View) v.getParent()).getWidth() : 0;
        // Measuring with the parent's exact width and an unspecified height gives the full height
        // the content wants; without a parent the width is 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is set to 1 pixel, the value the animation begins from, before the view
        // becomes visible, so it does not flash at full height.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        animateHeight(v, 1, v.getMeasuredHeight(), View.VISIBLE);
    }

    /**
     * Shrinks the view's height to nothing, then hides it; a view not laid out yet hides at once.
     */
    public static void collapse(final View v) {
        // An expand that is still running keeps the view visible, so collapse then starts from the
        // view's current height.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A height of 0 means the view has not been laid out, so there is nothing to animate.
        if (v.getHeight() == 0) {
            v.setVisibility(View.GONE);
            return;
        }
        animateHeight(v, v.getHeight(), 0, View.GONE);
    }

    /**
     * A newer call on the same view stops the one running, whose end then changes nothing.
     */
    private static void animateHeight(final View v, int from, int to, final int visibilityAtEnd) {
        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        Object running = v.getTag(R.id.heightAnimator);
        // The tag is replaced before the old animator is cancelled: cancel calls the old end
        // listener at once, and that listener then finds a different animator in the tag and
        // leaves the view alone.
        v.setTag(R.id.heightAnimator, animator);
        if (running instanceof ValueAnimator) {
            ((ValueAnimator) running).cancel();
        }
        // Both directions take 300 ms, whatever the distance.
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the layout params and requests a
                // layout, because changing the params alone does not apply them.
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips the end of an animator that a newer one has replaced, so a cancelled
                // collapse cannot hide a view that is now expanding.
                if (v.getTag(R.id.heightAnimator) != animator) {
                    return;
                }
                v.setTag(R.id.heightAnimator, null);
                v.setVisibility(visibilityAtEnd);
                // The height goes back to WRAP_CONTENT so later changes to the content resize the
                // view; a GONE view takes no space in either case.
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.requestLayout();
            }
        });
        animator.start();
    }
}
