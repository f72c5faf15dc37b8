/*
 * Forwards each finished text edit to an OnItemClickCallback by passing the edited Editable to
 * onItemClicked, while the before and during change hooks stay empty.
 */
package com.normevo.granitec.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.normevo.granitec.callbacks.OnItemClickCallback;

public class AddTextChangeListener implements TextWatcher {
    private final OnItemClickCallback callBack;

    public AddTextChangeListener(OnItemClickCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // A null callback is allowed at construction, and edits are then silently ignored.
        if(getCallBack()!=null){
            getCallBack().onItemClicked(editable);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public OnItemClickCallback getCallBack() {
        return callBack;
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


    }
}
