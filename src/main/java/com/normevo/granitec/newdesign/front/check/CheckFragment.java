/*
 * Shows the member's open checks and a running total of what the member has typed to pay. onCreate
 * makes the CheckManager and onCreateView builds the list with an empty adapter. onViewCreated
 * then asks the manager for the member's checks, fills the adapter and shows the first total. The
 * row binder calls back on item clicks, and each callback recomputes the total from the payments
 * in the adapter.
 */
package com.normevo.granitec.newdesign.front.check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.check.CheckManager;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.payment.Payment;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.DuePaymentsBinder;

import java.util.ArrayList;

/**
 * The member's open checks, each with the amount due and a field for the amount to pay; the total
 * of the amounts entered shows below the list.
 */
public class CheckFragment extends BaseFragment {
    ListView listChecks;
    TextView txtTotal;
    private ArrayListAdapter<Payment> adapterChecks;
    private CheckManager checkManager;

    public static BaseFragment newInstance() {
        return new CheckFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, before the view exists, because onViewCreated uses it to load the checks.
        checkManager = new CheckManager(getMainActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_check, container, false);
        listChecks = (ListView) view.findViewById(R.id.listChecks);
        txtTotal = (TextView) view.findViewById(R.id.txtTotal);
        // The no-checks text shows whenever the adapter is empty, which includes the time before
        // loading ends.
        listChecks.setEmptyView(view.findViewById(R.id.txtNoChecks));
        adapterChecks = new ArrayListAdapter<Payment>(getActivity(), new ArrayList<Payment>(), new DuePaymentsBinder(getActivity(), null, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object item) {
                // This only recomputes the sum, reading the amounts already stored on each
                // Payment.
                showTotal();
            }
        }));
        listChecks.setAdapter(adapterChecks);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoader();
        checkManager.loadChecks(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // Clearing first keeps a second load from doubling the rows.
                    adapterChecks.clearList();
                    // The cast is unchecked: a response holding anything but Payment objects fails
                    // later, when showTotal iterates.
                    adapterChecks.addAll((ArrayList<Payment>) response.getResponse());
                    showTotal();
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * Adds up edtTextAmount, not the amount due; e.g. entries of 12.5 and 7.5 plus one untouched
     * check give 20.0, since an untouched primitive double is 0.
     */
    private void showTotal() {
        double total = 0;
        for (Payment payment : adapterChecks.getList()) {
            total += payment.getEdtTextAmount();
        }
        txtTotal.setText("Amount to pay: " + Utilities.getCurrencyWithAmount(total));
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Checks");
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
    }
}
