/*
 * A RecyclerView adapter over a list of Members that works in one of two modes fixed at
 * construction. TOP rows are compact and show a cross that removes deletable members. MAIN rows
 * show a tick when the listener reports the member as already chosen, an optional checkbox, and a
 * row click listener, each carrying the member as its tag. addMember and removeMember change the
 * list, refresh the whole adapter, and then notify the MemberSearchListener, while setMembers and
 * setShowCheckBox change state without any refresh. lastPosition records the highest position
 * already animated, so each new row slides in once.
 */
package com.normevo.granitec.viewbinders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.utils.Utilities;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class MemberSearchBinder extends RecyclerView.Adapter<MemberSearchBinder.ViewHolder> {

    private Context context;
    /**
     * Handed out and replaced by reference through getMembers and setMembers; starts as an empty
     * list.
     */
    private ArrayList<Member> members = new ArrayList<>();
    /**
     * Decides both how holders are set up in onCreateViewHolder and which branch onBindViewHolder
     * takes.
     */
    private ListType type;
    /**
     * Called without a null check by addMember, by removeMember, and when MAIN rows bind, so it
     * must be supplied.
     */
    private MemberSearchListener memberSearchListener;
    private boolean showCheckBox;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private View.OnClickListener clickListener;

    /**
     * Highest position that has slid in so far; starting at -1 lets position 0 animate first.
     */
    private int lastPosition = -1;

    /**
     * This constructor leaves the checkbox and row click listeners null, so MAIN rows bind with no
     * handlers attached.
     */
    public MemberSearchBinder(Context context, ListType listType,
                              MemberSearchListener memberSearchListener) {
        this.context = context;
        this.type = listType;
        this.memberSearchListener = memberSearchListener;
    }

    public MemberSearchBinder(Context context, ListType listType,
                              MemberSearchListener memberSearchListener,
                              CompoundButton.OnCheckedChangeListener checkedChangeListener,
                              View.OnClickListener clickListener) {
        this.context = context;
        this.type = listType;
        this.memberSearchListener = memberSearchListener;
        this.checkedChangeListener = checkedChangeListener;
        this.clickListener = clickListener;
    }

    /**
     * Only positions beyond lastPosition animate, so scrolling back does not replay the slide. For
     * example, after rows 0 to 3 have animated, binding row 2 again does nothing, while row 4
     * slides in.
     */
    private void setAnimation(View view, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Appends the member, refreshes every row, and only then tells the listener, which therefore
     * sees the updated list.
     */
    public void addMember(Member member) {
        members.add(member);
        notifyDataSetChanged();
        memberSearchListener.onMemberAdded();
    }

    /**
     * Unlike setShowCheckBox, this also refreshes every row so the checkbox change shows at once.
     */
    public void checkBoxEnabled(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    public void clearList() {
        if (members != null) {
            members.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Returns the live list; changes made through it are not shown until something refreshes the
     * adapter.
     */
    public ArrayList<Member> getMembers() {
        return members;
    }

    public enum ListType {
        TOP,
        MAIN
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    /**
     * Any exception while binding is caught and only logged, which can leave the row partly bound.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            Member member = members.get(position);
            int placeholder = R.drawable.image_placeholder;
            // Picture sources are tried in order: pictureImage first, then picture, then a tinted
            // placeholder set directly without Picasso.
            if (member.getPictureImage() != null && member.getPictureImage().getImageInfo() != null) {
                if (Utilities.picasso(context) != null) {
                    RequestCreator rc = Utilities.picasso(context).load(member.getPictureImage().getImageInfo());
                    rc.placeholder(placeholder);
                    rc.into(holder.imgViewMember);
                }
            } else if (member.getPicture() != null && member.getPicture().getImageInfo() != null) {
                if (Utilities.picasso(context) != null) {
                    RequestCreator rc = Utilities.picasso(context).load(member.getPicture().getImageInfo());
                    rc.placeholder(placeholder);
                    rc.into(holder.imgViewMember);
                }
            } else {
                Drawable d = Utilities.getDrawableForViews(context,
                        R.drawable.image_placeholder);
                BaseApplication.themeManager.getColoredDrawable(d,
                        BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                holder.imgViewMember.setImageDrawable(d);
            }
            // The display name is used unless it is null or empty, in which case the full name is
            // used.
            CharSequence fullName = member.getDisplayName() != null && !member.getDisplayName().isEmpty() ? member.getDisplayName() : member.getFullName();
            holder.txtMemberName.setText(fullName);
            if (type == ListType.TOP) {
                // The cross shows only for deletable members, so entries that cannot be removed
                // carry no cross.
                if (!member.isDeleteAble()) {
                    holder.imgViewTick.setVisibility(View.GONE);
                } else {
                    holder.imgViewTick.setVisibility(View.VISIBLE);
                }
                setAnimation(holder.itemView, position);
                // The cross stores the position it had at bind time; because removeMember
                // refreshes every row, these tags are re-stored after each removal.
                holder.imgViewTick.setTag(position);
                holder.imgViewTick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Member member = null;
                        // Deletability is checked again at click time, and removal goes through
                        // removeMember so the listener is notified.
                        if (members.get((int) v.getTag()).isDeleteAble()) {
                            member = members.get((int) v.getTag());
                        }
                        if (member != null) {
                            removeMember(members.get((int) v.getTag()));
                        }
                    }
                });
            } else {
                // A member id of -1 never shows the tick and is never passed to containsMember.
                if (member.getMemberId() != -1) {
                    holder.imgViewTick.setVisibility(memberSearchListener.containsMember(member)
                            ? View.VISIBLE : View.GONE);
                } else {
                    holder.imgViewTick.setVisibility(View.GONE);
                }

                if (isShowCheckBox()) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setTag(member);
                    holder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
                // The check state is set whether or not the box is shown; when it is shown, this
                // runs after the listener is attached, so a changed state here reaches
                // checkedChangeListener.
                holder.checkBox.setChecked(member.isSelected());
                holder.listItemView.setTag(member);
                holder.listItemView.setOnClickListener(clickListener);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Each holder is shaped once by mode when it is created. In TOP mode, the picture margins
     * shrink to 2 pixels, the tick becomes a cross, and the checkbox is hidden. Theme styling is
     * also applied here once per holder rather than on every bind.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_member_search, parent, false);
        ViewHolder holder = new ViewHolder(v);
        if (type == ListType.TOP) {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.imgViewMember
                    .getLayoutParams();
            layoutParams1.topMargin = 2;
            layoutParams1.bottomMargin = 2;
            holder.imgViewMember.setLayoutParams(layoutParams1);
            holder.imgViewMember.requestLayout();
            holder.imgViewTick.setImageResource(R.drawable.ic_cross_white);
            holder.imgViewTick.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }

        BaseApplication.themeManager.applyIconsColorFilter(holder.imgViewTick,
                BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyB1TextStyle(holder.txtMemberName);
        BaseApplication.themeManager.applyBackgroundFontColor(holder.txtMemberName);
        BaseApplication.themeManager.applyDividerColor(holder.viewDivider);

        return holder;
    }

    /**
     * The index is taken before removal, so the listener receives the member's former position, or
     * -1 if the member was not in the list. lastPosition drops by one so the next appended row
     * still slides in: with rows 0 to 4 animated, a removal leaves lastPosition at 3, and a member
     * then added at position 4 animates.
     */
    public void removeMember(Member member) {
        int index = members.indexOf(member);
        lastPosition--;
        members.remove(member);
        notifyDataSetChanged();
        memberSearchListener.onMemberRemoved(member, index);
    }

    /**
     * Replaces the list reference without refreshing, so the rows change only once something
     * notifies the adapter.
     */
    public void setMembers(ArrayList<Member> members) {
        this.members = members;
    }

    /**
     * Unlike checkBoxEnabled, this stores the flag without refreshing any rows.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * Implemented by the owner: containsMember drives the tick on MAIN rows, and the other two
     * methods report list changes after the adapter has already refreshed.
     */
    public interface MemberSearchListener {
        void onMemberAdded();

        void onMemberRemoved(Member member, int positionInArray);

        boolean containsMember(Member member);
    }

    /**
     * Child views of one member row, looked up once when the holder is created and reused on each
     * bind.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgViewMember, imgViewTick;
        AnyTextView txtMemberName;
        View viewDivider;
        CheckBox checkBox;
        LinearLayout listItemView;

        ViewHolder(View v) {
            super(v);
            imgViewMember = (ImageView) v.findViewById(R.id.imgMember);
            txtMemberName = (AnyTextView) v.findViewById(R.id.txtViewName);
            imgViewTick = (ImageView) v.findViewById(R.id.imgTick);
            viewDivider = v.findViewById(R.id.viewDivider);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            listItemView = (LinearLayout) v.findViewById(R.id.list_item_view);
        }
    }
}
