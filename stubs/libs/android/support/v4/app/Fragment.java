// Stand-in for the support library's Fragment, on the framework's own fragments: each Fragment
// stands in the activity's framework fragment manager as a Host, a framework fragment that hands
// its lifecycle calls on to it. A Host that the framework makes again, after the activity was
// recreated, makes its Fragment again from the class name it saved.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    /** The framework fragment that stands for a Fragment in the framework's fragment manager. */
    public static final class Host extends android.app.Fragment {

        private static final String FRAGMENT_CLASS = "android:support:fragment_class";

        Fragment fragment;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (fragment == null) {
                try {
                    fragment = (Fragment) Class.forName(savedInstanceState.getString(FRAGMENT_CLASS))
                            .getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Fragment cannot be made again", e);
                }
                fragment.host = this;
            }
            fragment.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            fragment.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            fragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            fragment.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            fragment.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            fragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            fragment.onDestroy();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(FRAGMENT_CLASS, fragment.getClass().getName());
            fragment.onSaveInstanceState(outState);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            fragment.onCreateOptionsMenu(menu, inflater);
        }
    }

    Host host = new Host();

    public Fragment() {
        host.fragment = this;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void setArguments(Bundle args) {
        host.setArguments(args);
    }

    public final Bundle getArguments() {
        return host.getArguments();
    }

    public Context getContext() {
        return host.getContext();
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) host.getActivity();
    }

    /** The fragment manager this fragment is added to. */
    public final FragmentManager getFragmentManager() {
        // Each call wraps the framework manager in a new FragmentManager, unlike the support
        // library, which returns the same manager object every time, so comparing results with ==
        // fails here.
        return new FragmentManager(host.getFragmentManager());
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public final boolean isAdded() {
        return host.isAdded();
    }

    public final boolean isVisible() {
        return host.isVisible();
    }
}
