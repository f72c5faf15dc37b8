package com.normevo.granitec.fragments.abstracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.normevo.granitec.activities.DockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class HookFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            calls.add("onCreate helpers " + (prefHelper != null && gson != null && themeManager != null && theme != null));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = new FrameLayout(getActivity());
            return view;
        }

        @Override
        protected void setEventListeners() {
            calls.add("setEventListeners view " + (getView() != null));
        }

        @Override
        protected void applyFragmentTheme() {
            calls.add("applyFragmentTheme view " + (getView() != null));
        }
    }

    @Test
    public void callsItsHooksOnceTheViewExists() {
        DockActivity activity = Robolectric.buildActivity(DockActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertNotNull(fragment.getView());
        assertEquals("[onCreate helpers true, setEventListeners view true, applyFragmentTheme view true]",
                fragment.calls.toString());
    }
}
