/*
 * Binds a Member to a roster or family row with name, email, phone and picture. When the binder is
 * not in family mode and has roster properties, those shared properties decide what shows;
 * otherwise each member's own MemberProfileProperties decide it. All binding runs inside one try
 * block whose catch only logs the message, so an exception midway leaves the row partly bound with
 * values from its previous use. Theme styles go on the name and email after either branch.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.model.MemberProfileProperties;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;
import com.squareup.picasso.RequestCreator;

public class MyProfileFamilyBinder extends ViewBinder<Member> {

    private Context context;
    private View.OnClickListener listener;
    /**
     * Fixed at construction; when it is true, bindView ignores the roster properties and takes the
     * per-member path.
     */
    private final boolean isFamily;
    /**
     * Public and read on every bind, so replacing it changes the rows bound afterwards; null sends
     * every row down the per-member path.
     */
    public MemberProfileProperties memberRoasterProperties;

    public MyProfileFamilyBinder(Context context, View.OnClickListener listener, boolean isFamily, MemberProfileProperties memberRoasterProperties) {
        super(R.layout.list_item_member_roasters);
        this.context = context;
        this.listener = listener;
        this.isFamily = isFamily;
        this.memberRoasterProperties = memberRoasterProperties;
    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(final Member member, int pos, int viewType, View convertView, Activity context) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        try {
            // Email text, tag and click listener are set in both modes; only the email's
            // visibility differs between them.
            viewHolder.txtFamilyMemberEmail.setText(Utilities.getSpannableString(member.getEmail()));
            viewHolder.txtFamilyMemberEmail.setTag(member);
            viewHolder.txtFamilyMemberEmail.setOnClickListener(listener);
            if (!isFamily() && memberRoasterProperties != null) {
                // A roster full name wins over the full name whenever it is non-null, even if it
                // is empty.
                if (member.getRosterFullName() != null) {
                    viewHolder.txtFamilyMemberName.setText(member.getRosterFullName());
                } else {
                    viewHolder.txtFamilyMemberName.setText(member.getFullName());
                }

                // Visibility follows the first and last names, not the text shown: a member with a
                // roster name but no first or last name is hidden.
                if ((member.getLastName() != null && !member.getLastName().isEmpty()) ||
                        (member.getFirstName() != null && !member.getFirstName().isEmpty()))
                    viewHolder.txtFamilyMemberName.setVisibility(View.VISIBLE);
                else viewHolder.txtFamilyMemberName.setVisibility(View.GONE);

                if (memberRoasterProperties.isShowPicture()) {
                    // With a picture, the image is loaded and the view becomes clickable with the
                    // member as tag; otherwise the placeholder drawable is loaded into it instead.
                    if (Utilities.picasso(context) != null && member.getPicture() != null && member.getPicture().getImageInfo() != null) {
                        Utilities.displayImage(context, member.getPicture().getImageInfo(), viewHolder.profilePicture, R.drawable.image_placeholder);
                        viewHolder.profilePicture.setOnClickListener(listener);
                        viewHolder.profilePicture.setTag(member);
                    } else {
                        RequestCreator requestCreator = Utilities.picasso(context).load(R.drawable.image_placeholder);
                        requestCreator.placeholder(R.drawable.image_placeholder);
                        requestCreator.into(viewHolder.profilePicture);
                    }
                } else {
                    viewHolder.profilePicture.setVisibility(View.GONE);
                }

                // All three phone choices show the same getPhone value here; only the per-member
                // path picks a home, cell or business number.
                if (memberRoasterProperties.getShowPhone() == Constants.BUSINESS_PHONE || memberRoasterProperties.getShowPhone() == Constants.CELL_PHONE || memberRoasterProperties.getShowPhone() == Constants.HOME_PHONE) {
                    if (member.getPhone() != null && !member.getPhone().isEmpty()) {
                        viewHolder.txtPhone.setVisibility(View.VISIBLE);
                        viewHolder.txtPhone.setTag(member);
                        viewHolder.txtPhone.setText(member.getPhone());
                        viewHolder.txtPhone.setOnClickListener(listener);
                        // This spannable form replaces the plain text set just above, so it is
                        // what the row displays.
                        viewHolder.txtPhone.setText(Utilities.getSpannableString(member.getPhone()));
                    } else {
                        viewHolder.txtPhone.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.txtPhone.setVisibility(View.GONE);
                }
                // Email shows only when it is non-empty and the roster properties allow it.
                if (member.getEmail() != null && !member.getEmail().isEmpty() && memberRoasterProperties.isShowEmail())
                    viewHolder.txtFamilyMemberEmail.setVisibility(View.VISIBLE);
                else viewHolder.txtFamilyMemberEmail.setVisibility(View.GONE);
            } else {
                viewHolder.txtFamilyMemberName.setText(member.getFullName());
                // This member's own properties, kept apart from the roster properties of the field.
                MemberProfileProperties memberRoasterProperties = member.getMemberProfileProperties();
                // The delete icon is hidden for every row on this path; the roster path leaves it
                // as it was.
                viewHolder.imgDeleteDependant.setVisibility(View.GONE);
                if (memberRoasterProperties != null) {
                    if (memberRoasterProperties.isShowName()) viewHolder.txtFamilyMemberName.setVisibility(View.VISIBLE);
                    else viewHolder.txtFamilyMemberName.setVisibility(View.GONE);
                    if (memberRoasterProperties.isShowEmail()) viewHolder.txtFamilyMemberEmail.setVisibility(View.VISIBLE);
                    else viewHolder.txtFamilyMemberEmail.setVisibility(View.GONE);

                    // The member's showPhone value picks which stored number goes in the phone
                    // field, each with the member as tag for the listener; any other value hides
                    // the field.
                    if (memberRoasterProperties.getShowPhone() == Constants.HOME_PHONE) {
                        viewHolder.txtPhone.setVisibility(View.VISIBLE);
                        viewHolder.txtPhone.setText(member.getHomePhone());
                        viewHolder.txtPhone.setOnClickListener(listener);
                        viewHolder.txtPhone.setTag(member);
                    } else if (memberRoasterProperties.getShowPhone() == Constants.CELL_PHONE) {
                        viewHolder.txtPhone.setVisibility(View.VISIBLE);
                        viewHolder.txtPhone.setText(member.getCellPhone());
                        viewHolder.txtPhone.setOnClickListener(listener);
                        viewHolder.txtPhone.setTag(member);
                    } else if (memberRoasterProperties.getShowPhone() == Constants.BUSINESS_PHONE) {
                        viewHolder.txtPhone.setVisibility(View.VISIBLE);
                        viewHolder.txtPhone.setText(member.getBusinessPhone());
                        viewHolder.txtPhone.setOnClickListener(listener);
                        viewHolder.txtPhone.setTag(member);
                    } else {
                        viewHolder.txtPhone.setVisibility(View.GONE);
                    }
                    // Pictures are hidden with GONE and shown again for a member with one.
                    if (memberRoasterProperties.isShowPicture() && member.getPictureImage() != null) {
                        viewHolder.profilePicture.setVisibility(View.VISIBLE);
                        // This re-reads the member's properties, the same object as the local one,
                        // so the isShowPicture check repeats; the image loads only when the image
                        // info is also present and Picasso is available.
                        if (Utilities.picasso(context) != null && member.getPictureImage().getMemberProfileImageInfo() != null && member.getMemberProfileProperties().isShowPicture()) {
                            RequestCreator requestCreator = Utilities.picasso(context).load(member.getPictureImage().getMemberProfileImageInfo());
                            requestCreator.placeholder(R.drawable.image_placeholder);
                            requestCreator.into(viewHolder.profilePicture);
                        }
                    } else {
                        viewHolder.profilePicture.setVisibility(View.GONE);
                    }
                } else {
                    // Without per-member properties, the email is shown and the phone hidden; name
                    // and picture visibility stay as the recycled row left them.
                    viewHolder.txtFamilyMemberEmail.setVisibility(View.VISIBLE);
                    viewHolder.txtPhone.setVisibility(View.GONE);
                }
            }

            // ThemeManager
            BaseApplication.themeManager.applyBoldStyle(viewHolder.txtFamilyMemberName);
            BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtFamilyMemberName);
            BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtFamilyMemberEmail);
        }
        catch (Exception e)
        {
            // Only the message is logged; the row stays in whatever state it reached before the
            // exception.
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    protected static class ViewHolder extends ViewBinder.BaseViewHolder {
        ImageView profilePicture;
        ImageView imgDeleteDependant;
        TextView txtFamilyMemberName;
        /**
         * Private, but still reachable from the enclosing binder, as members of a nested class
         * are.
         */
        private final TextView txtFamilyMemberEmail;
        TextView txtPhone;

        ViewHolder(View v) {
            profilePicture = (ImageView) v.findViewById(R.id.profilePicture);
            imgDeleteDependant = (ImageView) v.findViewById(R.id.imgDeleteDependant);
            txtFamilyMemberName = (TextView) v.findViewById(R.id.txtFamilyMemberName);
            txtFamilyMemberEmail = (TextView) v.findViewById(R.id.txtFamilyMemberEmail);
            txtPhone = (TextView) v.findViewById(R.id.txtPhone);
        }
    }

    /**
     * Reports the mode fixed at construction; bindView checks it before using the roster
     * properties.
     */
    public boolean isFamily() {
        return isFamily;
    }
}
