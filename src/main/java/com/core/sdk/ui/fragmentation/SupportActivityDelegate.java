/*
 * Handles the fragments of one activity through its platform FragmentManager. Transactions use the
 * stored animator's four animations when allowed. Fragments are added as roots, tagged with their
 * class name, shown or hidden, and the back key is routed to the topmost visible fragment before
 * the delegate pops or finishes the activity.
 */
package com.core.sdk.ui.fragmentation;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.core.sdk.ui.fragmentation.anim.FragmentAnimator;

import java.util.List;

public class SupportActivityDelegate {

    private final Activity mActivity;
    private FragmentAnimator mAnimator;

    public SupportActivityDelegate(Activity activity) {
        mActivity = activity;
    }

    public void setFragmentAnimator(FragmentAnimator animator) {
        mAnimator = animator;
    }

    /**
     * Package-private. Custom animations apply only when allowAnimation is true and an animator
     * has been set.
     */
    FragmentTransaction beginTransaction(boolean allowAnimation) {
        FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
        if (allowAnimation && mAnimator != null) {
            ft.setCustomAnimations(mAnimator.getEnter(), mAnimator.getExit(), mAnimator.getPopEnter(), mAnimator.getPopExit());
        }
        return ft;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        // Defaults to no back-stack entry and no animation.
        loadRootFragment(containerId, toFragment, false, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        FragmentTransaction ft = beginTransaction(allowAnimation);
        // The tag is the class name, so two instances of the same class share one tag.
        ft.add(containerId, (Fragment) toFragment, toFragment.getClass().getName());
        if (addToBackStack) {
            ft.addToBackStack(toFragment.getClass().getName());
        }
        ft.commit();
    }

    /**
     * All fragments go into the same container and only the one at showPosition stays visible.
     * With three fragments and showPosition 1, those at 0 and 2 are hidden; a position outside the
     * range hides all of them.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = beginTransaction(false);
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        beginTransaction(false).show((Fragment) showFragment).hide((Fragment) hideFragment).commit();
    }

    //返回键先交给栈顶页面处理，未处理时出栈或关闭页面(根页面可能未入栈)
    public void onBackPressed() {
        FragmentManager fm = mActivity.getFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        // Walks from the last added fragment down, and asks only the first visible
        // ISupportFragment; the break means fragments below it are never asked.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                if (((ISupportFragment) fragment).onBackPressedSupport()) {
                    return;
                }
                break;
            }
        }
        // Pops only when there is a back-stack entry and more than one fragment; a root loaded
        // without a back-stack entry ends up at finish, which closes the activity.
        if (fm.getBackStackEntryCount() > 0 && fragments.size() > 1) {
            fm.popBackStack();
        } else {
            mActivity.finish();
        }
    }
}
