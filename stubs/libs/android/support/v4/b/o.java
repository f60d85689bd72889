// Stand-in for the support library's Fragment (android.support.v4.app.Fragment, which extends this
// class, is the same class under its other name), built on the framework's own android.app.Fragment.
// The framework's lifecycle calls reach both the framework-named methods and the short-named hooks.
package android.support.v4.b;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c_2;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class o extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        d(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        d();
    }

    public void d() {
        super.onStart();
    }

    @Override
    public void onResume() {
        u();
    }

    public void u() {
        super.onResume();
    }

    @Override
    public void onPause() {
        v();
    }

    public void v() {
        super.onPause();
    }

    @Override
    public void onStop() {
        e();
    }

    public void e() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        w();
    }

    public void w() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        e(outState);
    }

    public void e(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    public void a(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /** Sets the arguments. */
    public void g(Bundle args) {
        setArguments(args);
    }

    /** The arguments. */
    public final Bundle h() {
        return getArguments();
    }

    /** The context. */
    public final android.content.Context i() {
        return getContext();
    }

    /** The activity. */
    public final c_2 j() {
        return (c_2) getActivity();
    }

    /** The fragment manager this fragment is added to. */
    public final t l() {
        return new t(getFragmentManager());
    }

    /** A string resource. */
    public final String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    /** Whether the fragment is added. */
    public final boolean o() {
        return isAdded();
    }

    /** Whether the fragment is visible. */
    public final boolean q() {
        return isVisible();
    }
}
