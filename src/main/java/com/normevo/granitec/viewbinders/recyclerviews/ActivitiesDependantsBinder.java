/*
 * RecyclerView adapter listing members, each row showing a name, a picture and a tick when the
 * member is selected. Each row's panel carries the member as its tag and shares one click
 * listener, so the listener reads the tapped member from the view's tag. Rows use the guest list
 * layout with the delete icon and the extra info hidden. The tick is shown from each member's
 * selected flag on every bind.
 */
package com.normevo.granitec.viewbinders.recyclerviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.granitec.R;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.utils.Utilities;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ActivitiesDependantsBinder extends RecyclerView.Adapter<ActivitiesDependantsBinder.ReviewHolder> {

    /**
     * Held by reference; the adapter counts and reads whatever the list holds at bind time.
     */
    ArrayList<Member> members;
    private final android.view.View.OnClickListener onClickListener;
    private final Context context;

    public ActivitiesDependantsBinder(ArrayList<Member> members, android.view.View.OnClickListener onClickListener, Context context) {
        this.members = members;
        this.onClickListener = onClickListener;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing.
        return members != null ? members.size() : 0;
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, final int position) {
        // A null entry leaves its row as it was, since nothing below runs.
        Member member = members.get(position);
        if (member != null) {
            holder.txtName.setText(member.getDisplayName());
            holder.linPanel.setOnClickListener(onClickListener);
            // The tag is set on every bind so a reused row points at its current member.
            holder.linPanel.setTag(member);

            if(Utilities.picasso(context)!=null){
                // Picasso fetches the member picture and shows a placeholder until it loads; the
                // load is skipped when no Picasso instance is available.
                RequestCreator requestCreator = Utilities.picasso(context).load(member.getPictureImage().getImageInfo());
                requestCreator.placeholder(R.drawable.image_placeholder);
                requestCreator.into(holder.iconMemberPicture);

            }
            boolean selected = member.isSelected();
            // INVISIBLE keeps the tick's space, so rows line up whether selected or not.
            holder.imgTick.setVisibility(selected?View.VISIBLE:View.INVISIBLE);


        }
    }


    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView can add it itself and the
        // parent's layout params apply.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.list_item_my_guests, parent, false);
        return new ReviewHolder(itemView);
    }

    public class ReviewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtType;
        TextView txtCharges;
        ImageView imgDeleteGuest;
        ImageView imgTick;
        ImageView iconMemberPicture;
        LinearLayout linParentDelete;
        LinearLayout linImageView;
        LinearLayout linOtherInfo;
        LinearLayout linPanel;


        public ReviewHolder(View itemView) {
            super(itemView);
            // A missing view stops the setup here; the error is logged and the remaining lookups
            // and changes do not happen.
            try {
                txtName = itemView.findViewById(R.id.txtName);
                txtType = (TextView) itemView.findViewById(R.id.txtType);
                txtCharges = (TextView) itemView.findViewById(R.id.txtCharges);
                iconMemberPicture = (ImageView) itemView.findViewById(R.id.iconMemberPicture);
                imgDeleteGuest = (ImageView) itemView.findViewById(R.id.imgDeleteGuest);
                imgTick = itemView.findViewById(R.id.imgMoveForward);
                linParentDelete = itemView.findViewById(R.id.linParentDeleteB);
                linOtherInfo = itemView.findViewById(R.id.linOtherInfo);
                linPanel = itemView.findViewById(R.id.linPanel);
                imgDeleteGuest.setVisibility(View.GONE);
                linOtherInfo.setVisibility(View.GONE);
                imgTick.setImageResource(R.drawable.ic_white_tick);

            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }

    }

}
