/*
 * Paints views with the colours and type styles of the current theme. The theme is read on every
 * call from the static BaseApplication.theme, so it must be set before any call, and a theme
 * replaced there affects only later calls. Colour codes go through Color.parseColor, so each must
 * be in a form it accepts, such as #RRGGBB or #AARRGGBB; an unknown code throws
 * IllegalArgumentException to the caller. Shape and state-list backgrounds are built fresh from
 * the private roundedShape and ovalShape helpers.
 */
package com.normevo.granitec.theme;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.model.theme.FontColor;
import com.normevo.granitec.model.theme.Palette;
import com.normevo.granitec.model.theme.ThemeColor;
import com.normevo.granitec.model.theme.ThemeFont;
import com.normevo.granitec.utils.Utilities;

import java.util.List;

/**
 * Applies the club's theme (BaseApplication.theme) to views: background and text colours, text
 * styles, shape backgrounds and icon tints.
 */
public class ThemeManager {
    /**
     * Read fresh on each call rather than cached, so nothing here needs refreshing when the theme
     * changes.
     */
    private Palette palette() {
        return BaseApplication.theme.getPalette();
    }

    private FontColor fontColor() {
        return BaseApplication.theme.getTypography().getFontColor();
    }

    /**
     * Every colour in this class passes through here, so one bad code in the theme makes each
     * method that uses it throw.
     */
    private static int parse(String colorCode) {
        return Color.parseColor(colorCode);
    }

    private static int parse(ThemeColor color) {
        return parse(color.getColorCode());
    }

    public void applyBackgroundColor(View view) {
        view.setBackgroundColor(parse(palette().getBackgroundColor()));
    }

    public void applyPrimaryColor(View view) {
        view.setBackgroundColor(parse(palette().getPrimaryColor()));
    }

    public void applySecondaryColor(View view) {
        view.setBackgroundColor(parse(palette().getSecondaryColor()));
    }

    public void applyBackgroundCustomColor(View view, String colorCode) {
        view.setBackgroundColor(parse(colorCode));
    }

    public void applyDividerColor(View view) {
        view.setBackgroundColor(parse(palette().getDividerColor()));
    }

    /**
     * The height is set again after setDivider because ListView resets it to the drawable's
     * intrinsic height, which a ColorDrawable lacks. The 1 is in pixels, not dp.
     */
    public void applyListDividerColor(ListView listView) {
        listView.setDivider(new ColorDrawable(parse(palette().getDividerColor())));
        listView.setDividerHeight(1);
    }

    public void applyNumberPickerBackground(View view) {
        applyBackgroundColor(view);
    }

    /** A heading band: the secondary colour behind its content. */
    public void applyH2ViewStyle(View view) {
        applySecondaryColor(view);
    }

    public void applyPrimaryFontColor(TextView textView) {
        textView.setTextColor(parse(fontColor().getFontPrimaryColor()));
    }

    public void applySecondaryFontColor(TextView textView) {
        textView.setTextColor(parse(fontColor().getFontSecondaryColor()));
    }

    public void applyBackgroundFontColor(TextView textView) {
        textView.setTextColor(parse(fontColor().getFontBackgroundColor()));
    }

    public void applyCustomFontColor(TextView textView, String colorCode) {
        textView.setTextColor(parse(colorCode));
    }

    /** For a field showing its placeholder as text: the disabled (hint) colour. */
    public void applyHintColorAsText(TextView textView) {
        textView.setTextColor(parse(fontColor().getFontDisableColor()));
    }

    public void applyH1TextStyle(TextView textView) {
        // The heading styles H1 and H2 are drawn bold, and the body styles B1 and B2 normal.
        applyTextStyle(textView, BaseApplication.theme.getTypography().getFontStyle().getH1(), Typeface.BOLD);
    }

    public void applyH2TextStyle(TextView textView) {
        applyTextStyle(textView, BaseApplication.theme.getTypography().getFontStyle().getH2(), Typeface.BOLD);
    }

    public void applyB1TextStyle(TextView textView) {
        applyTextStyle(textView, BaseApplication.theme.getTypography().getFontStyle().getB1(), Typeface.NORMAL);
    }

    public void applyB2Style(TextView textView) {
        applyTextStyle(textView, BaseApplication.theme.getTypography().getFontStyle().getB2(), Typeface.NORMAL);
    }

    /** B1 style for each TextView in the list. */
    public void applyGroupB1TextStyle(List<?> views) {
        for (Object view : views) {
            if (view instanceof TextView) {
                applyB1TextStyle((TextView) view);
            }
        }
    }

    public void applyBoldStyle(TextView textView) {
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    /**
     * Sets the typeface, then the size only when it is positive, so a theme font with size 0 keeps
     * the size from the layout. The primary font colour is always applied last and overrides any
     * earlier colour, so a custom colour must be set after the style.
     */
    private void applyTextStyle(TextView textView, ThemeFont font, int style) {
        textView.setTypeface(getFont(font.getFontName()), style);
        if (font.getFontSize() > 0) {
            // The size is in sp, so it follows the user's font scale: 16 becomes 16sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, font.getFontSize());
        }
        applyPrimaryFontColor(textView);
    }

    /**
     * Typeface.create looks up a family name such as "sans-serif"; an unknown name yields the
     * default family rather than an error.
     */
    public Typeface getFont(String fontName) {
        return Typeface.create(fontName, Typeface.NORMAL);
    }

    public void applyIconsColorFilter(ImageView imageView, String colorCode) {
        // SRC_IN keeps the icon's alpha but replaces its colours, so an icon on a transparent
        // background becomes a solid shape of the given colour.
        imageView.setColorFilter(parse(colorCode), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Tints the drawable itself (callers keep using the same object) and returns it.
     */
    public Drawable getColoredDrawable(Drawable drawable, String colorCode) {
        if (drawable != null) {
            drawable.setColorFilter(parse(colorCode), PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /** Tinted with the text colour used on the secondary colour. */
    public Drawable getColoredDrawable(Drawable drawable) {
        return getColoredDrawable(drawable, fontColor().getFontSecondaryColor().getColorCode());
    }

    /**
     * Fills a shape background with the colour; other drawables get a tint. The view's drawable
     * gets its own copy first, so other loads of the same resource keep their colour.
     */
    public void setShapeBackgroundColor(Drawable background, String colorCode) {
        if (background != null) {
            background = background.mutate();
        }
        // A GradientDrawable or ColorDrawable gets its fill replaced, which keeps its corners and
        // stroke. Any other drawable gets a SRC_ATOP filter, which colours only where it already
        // has pixels.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(parse(colorCode));
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(parse(colorCode));
        } else if (background != null) {
            background.setColorFilter(parse(colorCode), PorterDuff.Mode.SRC_ATOP);
        } else {
            // A null background only logs; nothing is thrown.
            Utilities.log(getClass().getSimpleName(), "setShapeBackgroundColor: no background");
        }
    }

    /** Filled with the primary colour (buttons). */
    public void setShapeBackgroundColor(Drawable background) {
        setShapeBackgroundColor(background, palette().getPrimaryColor().getColorCode());
    }

    /** The shape's border, as around an edit field. */
    public void setShapeBackgroundColorEditText(Drawable background, String colorCode) {
        // Only a GradientDrawable gets the 1dp stroke; any other drawable is left unchanged.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setStroke(Utilities.dpToPx(1), parse(colorCode));
        }
    }

    /** An edit field: background colour with a divider-coloured border. */
    public void applyEditTextBackground(TextView textView) {
        GradientDrawable shape = roundedShape(parse(palette().getBackgroundColor()));
        shape.setStroke(Utilities.dpToPx(1), parse(palette().getDividerColor()));
        textView.setBackground(shape);
    }

    /** A rounded button background with its normal, pressed and disabled colours. */
    public void setButtonBackground(View button, ThemeColor normal, ThemeColor pressed, ThemeColor disabled) {
        // A StateListDrawable uses the first entry that matches, so the order matters. The
        // disabled entry (the minus sign means "not enabled") comes first, so a disabled button
        // never shows the pressed colour. The empty set comes last and acts as the default.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, roundedShape(parse(disabled)));
        states.addState(new int[]{android.R.attr.state_pressed}, roundedShape(parse(pressed)));
        states.addState(new int[]{}, roundedShape(parse(normal)));
        button.setBackground(states);
    }

    /** A round primary-coloured background that shows the accent colour while pressed. */
    public void setCircledViewClickableBackground(View view) {
        StateListDrawable states = new StateListDrawable();
        // Pressed is listed before the empty default set, for the same first-match reason.
        states.addState(new int[]{android.R.attr.state_pressed}, ovalShape(parse(palette().getAccentColor())));
        states.addState(new int[]{}, ovalShape(parse(palette().getPrimaryColor())));
        view.setBackground(states);
    }

    private GradientDrawable roundedShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // The 4dp radius becomes 8 px on a density of 2.0.
        shape.setCornerRadius(Utilities.dpToPx(4));
        return shape;
    }

    /**
     * An oval fills the view's bounds, so it is a circle only when the view is square.
     */
    private Drawable ovalShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        return shape;
    }
}
