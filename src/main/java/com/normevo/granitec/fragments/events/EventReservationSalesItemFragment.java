/*
 * Lets the user edit one event attendee's sale items and comments, and shows a running total.
 * onCreate reads the attendee from a JSON argument and takes the target fragment as the receiver
 * of the result. After the views are bound, initViews splits the attendee's items into head-count
 * items, shown in an adapter-backed list, and optional items, inflated as rows into linParent.
 * Taps and quantity edits change the EventSaleItem objects in place, and the total is recomputed
 * from the attendee's own item list. The top-bar tick checks optional quantities, stores the
 * comments and the rebuilt item list on the attendee, navigates back and passes the attendee to
 * the target fragment.
 */
package com.normevo.granitec.fragments.events;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.customviews.AnyEditTextView;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.customviews.ScrollListenerListView;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.dialogs.ConfirmationDialog;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.event.EventAttendee;
import com.normevo.granitec.model.event.EventSaleItem;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.HeadCountBinder;

import java.util.ArrayList;

@Instrumented
public class EventReservationSalesItemFragment extends BaseFragment implements View.OnClickListener, OnItemClickCallback, View.OnTouchListener {
    View view;
    @BindView(R.id.listMenu)
    ScrollListenerListView listHeadCount;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.linParent)
    LinearLayout linParent;
    @BindView(R.id.listOptionalItems)
    ScrollListenerListView listOptionalItems;
    @BindView(R.id.txtGuestType)
    TextView txtGuestType;
    @BindView(R.id.txtTotalCharges)
    TextView txtTotalCharges;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txtTotalChargesAmount)
    TextView txtTotalChargesAmount;
    @BindView(R.id.edtFieldComments)
    AnyEditTextView edtFieldComments;
    @BindView(R.id.linHeadCountH2)
    LinearLayout linHeadCountH2;
    @BindView(R.id.linOptionalItems)
    LinearLayout linOptionalItems;
    @BindView(R.id.linPanelBottom)
    LinearLayout linPanelBottom;
    @BindView(R.id.txtLblComments)
    AnyTextView txtLblComments;
    @BindView(R.id.linSearchBottom)
    LinearLayout linSearchBottom;
    @BindView(R.id.txtHeadCounts)
    AnyTextView txtHeadCounts;
    @BindView(R.id.linHeadCount)
    LinearLayout linHeadCount;
    @BindView(R.id.txtLblOptionalItems)
    AnyTextView txtLblOptionalItems;
    /**
     * Deserialised in onCreate, then changed in place by every selection, quantity and comment
     * edit, and handed back on confirm.
     */
    private EventAttendee eventAttendee;
    /**
     * Filled by populateSaleItemList with the items not flagged as head-count; each one also gets
     * an inflated row in linParent, in the same order.
     */
    private ArrayList<EventSaleItem> optionalItems = new ArrayList<>();
    /**
     * Items flagged as head-count; these back the head-count list adapter and come first in the
     * list written back on confirm.
     */
    ArrayList<EventSaleItem> headCountItems = new ArrayList<>();
    private ArrayListAdapter<EventSaleItem> adapterMoreOptions;
    private ArrayListAdapter<EventSaleItem> adapterHeadCount;
    /**
     * Target fragment that receives the edited attendee through onCallBacReceived after the tick
     * is tapped.
     */
    EventReservationScreen2Fragment callBackFragment;

    @Override
    protected void setEventListeners() {

    }

    /**
     * Shows a ConfirmationDialog tagged with its simple class name; onClick calls it for the
     * txtShowSideMenu id.
     */
    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    public EventReservationSalesItemFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, yet onCreate reads "event_attendee" from the arguments bundle, so the
     * caller must supply one with that JSON string.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new EventReservationSalesItemFragment();

        return fragment;
    }

    /**
     * Styles the header panels, labels, total and comment box from the current theme, and tints
     * the comment box background with the palette's divider colour.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linHeadCountH2);
        themeManager.applySecondaryColor(linOptionalItems);
        themeManager.applyH2ViewStyle(linPanelBottom);
        themeManager.applyH2TextStyle(txtHeadCounts);
        themeManager.applyPrimaryFontColor(txtTotalCharges);
        themeManager.applyPrimaryFontColor(txtTotalChargesAmount);
        themeManager.applyB1TextStyle(txtLblComments);
        themeManager.applyB1TextStyle(edtFieldComments);
        themeManager.applyH2TextStyle(txtLblOptionalItems);
        themeManager.applyPrimaryColor(listOptionalItems);
        themeManager.applyPrimaryFontColor(txtGuestType);
        themeManager.setShapeBackgroundColorEditText(edtFieldComments.getBackground(),theme.getPalette().getDividerColor().getColorCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target fragment must be an EventReservationScreen2Fragment, or this cast throws.
        callBackFragment = ((EventReservationScreen2Fragment) getTargetFragment());
        // The attendee arrives as a JSON string and is rebuilt with the shared gson instance.
        String attendeeJson = getArguments().getString("event_attendee");
        setEventAttendee(gson.fromJson(attendeeJson, EventAttendee.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; ButterKnife.bind then fills the @BindView
        // fields from this view.
        view = inflater.inflate(R.layout.fragment_event_reservation_sales_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds a list of five entries, each the member currently held by Configuration.
     */
    private ArrayList<Member> loadDummyList() {
        ArrayList<Member> MemberArrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MemberArrayList.add(Configuration.getInstance().getMember());
        }
        return MemberArrayList;
    }

    public EventAttendee getEventAttendee() {
        return eventAttendee;
    }

    public void setEventAttendee(EventAttendee eventAttendee) {
        this.eventAttendee = eventAttendee;
    }

    /**
     * Sorts each sale item into exactly one of the two lists by its head-count flag. With a null
     * attendee or a null item list, both lists stay as they were.
     */
    private void populateSaleItemList() {
        if (eventAttendee != null && eventAttendee.getEventSaleItems()!=null) {
            for (EventSaleItem eventSaleItem : eventAttendee.getEventSaleItems()) {
                if (eventSaleItem.getIsHeadCountItem()) {
                    headCountItems.add(eventSaleItem);
                } else {
                    optionalItems.add(eventSaleItem);
                }
            }
        }
    }

    /**
     * Inflates one row for an optional item and tags its views with the item, so the listeners
     * below change that same object. The row shows the unit price after discount: price 20 with
     * discount 5 shows 15.
     */
    private void addOptionalItemRow(LinearLayout layout, final EventSaleItem eventSaleItem) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.list_item_more_options, null);
        AnyTextView txtName = (AnyTextView) row.findViewById(R.id.txtName);
        AnyTextView txtPrice = (AnyTextView) row.findViewById(R.id.txtPrice);
        ImageView imgOptionalClick = (ImageView) row.findViewById(R.id.imgOptionalClick);
        imgOptionalClick.setTag(eventSaleItem);
        AnyEditTextView txtCount = (AnyEditTextView) row.findViewById(R.id.txtCount);
        LinearLayout linRoot = (LinearLayout) row.findViewById(R.id.linRoot);
        linRoot.setTag(eventSaleItem);
        // A null quantity becomes 0 here and is written back below, so later code can compare
        // getQuantity() with 0 without a null check.
        double count = 0;
        if(eventSaleItem.getQuantity()!=null){
            count = eventSaleItem.getQuantity();
        }

        double amount = eventSaleItem.getPrice();
        if (eventSaleItem.getDiscount() != null) {
            amount = amount - eventSaleItem.getDiscount();
        }
        // Only the integer part is shown, so a quantity of 2.7 appears as "2".
        txtCount.setText((int) count + "");
        txtName.setText(eventSaleItem.getMenuItemName());
        txtPrice.setText(Utilities.getCurrencyWithAmountInt(amount));
        eventSaleItem.setQuantity(count);
        txtCount.setTag(eventSaleItem);
        // The check mark is made visible only for items already selected; other rows keep the
        // layout's own visibility.
        if (eventSaleItem.isSelected()) {
            imgOptionalClick.setVisibility(View.VISIBLE);
        }
        themeManager.applyBackgroundColor(linRoot);
        themeManager.applyB1TextStyle(txtName);
        themeManager.applyB1TextStyle(txtCount);
        themeManager.applyB1TextStyle(txtPrice);
        themeManager.applyIconsColorFilter(imgOptionalClick, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        // Tapping the row toggles the item's selection and check mark, then recomputes the total.
        linRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.hideKeyboard(getActivity());
                if (eventSaleItem.isSelected()) {
                    eventSaleItem.setSelected(false);
                    imgOptionalClick.setVisibility(View.INVISIBLE);
                } else {
                    eventSaleItem.setSelected(true);
                    imgOptionalClick.setVisibility(View.VISIBLE);
                }
                setPrices();
            }
        });

        txtCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit, including clearing the field, marks the item selected before the text
                // changes.
                eventSaleItem.setSelected(true);
                imgOptionalClick.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sets the quantity to 0 without updating the total; a value below 1
                // also sets 0 and puts focus back on the field. Only a value of 1 or more is
                // stored and triggers a new total.
                if (!s.toString().equalsIgnoreCase("")) {
                    double quantity = Double.parseDouble(s.toString());
                    if (quantity < 1) {
                        eventSaleItem.setQuantity(0.0);
                        hideOtherViews(txtCount);
                    } else {
                        eventSaleItem.setQuantity(Double.parseDouble(s.toString()));
                        setPrices();
                    }
                } else {
                    eventSaleItem.setQuantity(0.0);
                }


            }
        });
        layout.addView(row);
    }

    /**
     * Rows are appended to linParent in list order; validateOptionalItems depends on child index i
     * matching item i.
     */
    private void addOptionalItems(ArrayList<EventSaleItem> items) {
        for (EventSaleItem eventSaleItem : items) {
            addOptionalItemRow(linParent, eventSaleItem);
        }
    }

    private void setPrices() {
        txtTotalCharges.setText("Total:");
        double charges = calculateSalesItemsPrices();
        txtTotalChargesAmount.setText(Utilities.getCurrencyWithAmountInt(charges));
    }

    /**
     * Sums the selected items of the attendee's own list. A head-count item counts once, as price
     * minus discount. An optional item counts price times quantity minus quantity times discount.
     * Example: an optional item at 10 with discount 2 and quantity 3 gives 24; a head-count item
     * at 50 with discount 5 adds 45; the total is 69.
     */
    private double calculateSalesItemsPrices() {

        double amount = 0;
        double quantity = 0;
        for (EventSaleItem eventSaleItem : eventAttendee.getEventSaleItems()) {
            if (eventSaleItem.isSelected()) {
                if (eventSaleItem.getIsHeadCountItem()) {
                    if (eventSaleItem.getPrice() != null) {
                        amount = amount + (eventSaleItem.getPrice());
                    }
                    if (eventSaleItem.getDiscount() != null) {
                        amount = amount - (eventSaleItem.getDiscount());
                    }
                } else {
                    // A null or zero quantity counts as 1, so a selected item with no quantity yet
                    // still shows its unit price.
                    quantity = (eventSaleItem.getQuantity() == null || eventSaleItem.getQuantity() == 0) ? 1 : eventSaleItem.getQuantity();
                    if (eventSaleItem.getPrice() != null) {
                        amount = amount + (eventSaleItem.getPrice() * quantity);
                    }
                    if (eventSaleItem.getDiscount() != null) {
                        amount = amount - (quantity * eventSaleItem.getDiscount());
                    }
                }
            }
        }
        return amount;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Confirm action: validates, copies the comments, writes back the item list and returns
        // the attendee to the target fragment.
        customTopBar.setRightMenuClickListener(R.drawable.ic_white_tick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantities are checked only when optional items exist; a failed check leaves the
                // attendee untouched and stays on this screen.
                if (optionalItems!=null && !optionalItems.isEmpty()) {
                    if (!validateOptionalItems(linParent,optionalItems)) {
                        return;
                    }
                    else {
                        eventAttendee.setComments(getText(edtFieldComments));
                    }
                }
                else {
                    eventAttendee.setComments(getText(edtFieldComments));
                }

                // Replaces the attendee's items with head-count items followed by optional items,
                // the same objects edited on this screen.
                ArrayList<EventSaleItem> eventSaleItems = new ArrayList<>();
                eventSaleItems.addAll(headCountItems);
                eventSaleItems.addAll(optionalItems);
                eventAttendee.setEventSaleItems(eventSaleItems);
                // Navigates back first, then delivers the updated attendee to the target fragment.
                getMainActivity().onBackPressed();
                callBackFragment.onCallBacReceived(eventAttendee);
            }
        });
        // Title is first name, a space and last name, with a missing name shown as empty.
        if(eventAttendee!=null) {
            customTopBar.setTitle(
                    (eventAttendee.getFirstName() == null ? "" : eventAttendee.getFirstName()) +
                            " " +
                            (eventAttendee.getLastName() == null ? "" : eventAttendee.getLastName())

            );
        }
    }

    /**
     * Runs from onViewCreated, once the views are bound. It fills the two item lists before any
     * view reads them, then shows the initial total.
     */
    private void initViews() {
        populateSaleItemList();
        edtFieldComments.setText(eventAttendee.getComments());
        txtGuestType.setText((eventAttendee.getIsChild() == true ? "(Child)" : "(Adult)"));
        if (optionalItems != null && !optionalItems.isEmpty()) {
            addOptionalItems(optionalItems);
        }
        // The binder gets this fragment as its OnItemClickCallback, which leads to onItemClicked.
        adapterHeadCount = new ArrayListAdapter<>(getActivity(), headCountItems, new HeadCountBinder(getActivity(), this));
        listHeadCount.setAdapter(adapterHeadCount);
        listOptionalItems.setAdapter(adapterMoreOptions);
        // These touch listeners close the keyboard on touch-down anywhere in the lists, the row
        // container or the scroll view.
        listOptionalItems.setOnTouchListener(this);
        listHeadCount.setOnTouchListener(this);
        linParent.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);
        listOptionalItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventSaleItem menuItem = (EventSaleItem) adapterMoreOptions.getItem(position);
                menuItem.setSelected(!menuItem.isSelected());
                setPrices();
                adapterMoreOptions.notifyDataSetChanged();

            }
        });
        // Head-count items act as single choice: the tapped item is selected and every other one
        // deselected, matched by sale item id. With only one head-count item, a tap changes
        // nothing.
        listHeadCount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventSaleItem menuItem = (EventSaleItem) adapterHeadCount.getItem(position);

                if (headCountItems != null && headCountItems.size() > 1) {
                    if (headCountItems  != null) {
                        for (EventSaleItem each : headCountItems ) {
                            if (menuItem.getEventSalesItemId().equals(each.getEventSalesItemId()))
                                each.setSelected(true);
                            else
                                each.setSelected(false);
                        }
                    }
                    setPrices();
                    adapterHeadCount.notifyDataSetChanged();
                }

            }
        });
        txtGuestType.setText((eventAttendee.getIsChild() == true ? "(Child)" : "(Adult)"));
        // Shows the total for the selections loaded from the attendee.
        setPrices();
    }

    /**
     * Finds the first selected item whose quantity is 0, focuses the count field in its row at the
     * same index in linParent, shows a message and returns false. Returns true when no such item
     * exists, including for an empty list.
     */
    private boolean validateOptionalItems(LinearLayout linParent, ArrayList<EventSaleItem> items) {
        int i = 0;
        for (EventSaleItem item : items) {
            if (item.isSelected() && item.getQuantity() == 0) {
                LinearLayout linChild = (LinearLayout)linParent.getChildAt(i);
                // The count field is searched inside the row's first child, not in the row itself.
                AnyEditTextView txtCount = (AnyEditTextView) ((LinearLayout) linChild.getChildAt(0)).findViewById(R.id.txtCount);
                txtCount.requestFocus();
                showInfoDialog("Please enter minimum 1 quantity");
                return false;
            }
            i++;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs here because it needs the views bound in onCreateView.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is also hidden in onPause and onStop, so it does not stay open after
        // leaving this screen.
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Handles clicks routed here by view id; the txtName case expects the clicked view to carry an
     * EventSaleItem tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txtShowSideMenu:
                showDialog();
                break;
            case R.id.txtName:
                EventSaleItem saleItem = (EventSaleItem) view.getTag();
                saleItem.setSelected(!saleItem.isSelected());
                setPrices();
                adapterMoreOptions.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bottom menu is set up with this class's simple name as its key.
        handleBottomMenu(EventReservationSalesItemFragment.class.getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        Utilities.log("Tag", "On Pause");
        Utilities.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Utilities.hideKeyboard(getActivity());
    }

    @Override
    public void setEditDoneListener(EditText editText, OnItemClickCallback cb) {
        super.setEditDoneListener(editText, cb);
    }

    /**
     * Hides the keyboard and puts focus back on the given count field; used when a quantity below
     * 1 is typed.
     */
    public void hideOtherViews(AnyEditTextView editText) {
        Utilities.hideKeyboard(getActivity());
        editText.requestFocus();
    }

    /**
     * Expects the value as a String, so any other type fails the cast. It only shows a message for
     * an empty value or one below 1; it stores nothing.
     */
    @Override
    public void onItemClicked(Object object) {
        String value = (String) object;
        if (!value.equalsIgnoreCase("") ) {
            double quantity = Double.parseDouble(value);
            if (quantity < 1) {
                showInfoDialog("Quantity can not be less than 1");

            }

        }
        else {
            showInfoDialog("Quantity can not be empty");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Closes the keyboard on touch-down only; returning false leaves scrolling and clicks to
        // the view's own handling.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(getActivity());
                break;

        }
        return false;
    }


}
