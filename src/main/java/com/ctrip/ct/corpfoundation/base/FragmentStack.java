/*
 * Keeps an ordered stack of Fragment instances, with the bottom at index 0 and the top at the last
 * index, and offers queries and removals on it by instance, by exact class and by index. Every
 * public method first asks ASMUtils.getInterface for a dispatcher under this class's key and its
 * own method index. If one is returned, the call and its arguments are handed to accessFunc and
 * the local body is skipped; the anonymous predicates and consumers do the same under their own
 * keys. Every local body that touches the stack, except size, holds the private lock. Java
 * monitors are reentrant, so nested calls such as pop to popFragmentFromStack to remove do not
 * block each other. Every removal path ends in remove, which deletes the first equal element
 * counted from the bottom.
 */
package com.ctrip.ct.corpfoundation.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Predicate;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.util.List;
import java.util.Stack;

public class FragmentStack {
    /**
     * The single monitor for every read and write of stack; the synchronized blocks use this
     * object, not the Stack itself.
     */
    private final Object lock = new Object();
    /**
     * Bottom at index 0, top at the last index; duplicates and any pushed value are kept as given.
     */
    private final Stack<Fragment> stack;

    public FragmentStack() {
        super();
        stack = new Stack<>();
    }

    /**
     * Returns the entries bottom to top with null entries filtered out; popAll walks this result
     * instead of the live stack while it removes entries.
     */
    public List<Fragment> all() {
        // The dispatcher check under index 21 replaces the whole body when a dispatcher is
        // present; each method below opens the same way under its own index.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 21);
        if (dispatcher != null) {
            return (List) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 21)
                    .accessFunc(21, new Object[0], this);
        }
        synchronized (lock) {
            return Stream.of(stack).filter(new Predicate<Fragment>() {
                @Override
                public boolean test(Fragment fragment) {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("3349bf3cc77857f11e91c695f25682eb", 1);
                    if (dispatcher != null) {
                        return (Boolean) ASMUtils.getInterface("3349bf3cc77857f11e91c695f25682eb", 1)
                                .accessFunc(1, new Object[]{fragment}, this);
                    }
                    return fragment != null;
                }
            }).toList();
        }
    }

    /**
     * Top of the stack, or null when it is empty: lastElement throws on an empty Stack and the
     * catch turns that into null, which indexOf() checks for.
     */
    public Fragment curr() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 2);
        if (dispatcher != null) {
            return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 2)
                    .accessFunc(2, new Object[0], this);
        }
        synchronized (lock) {
            try {
                return stack.lastElement();
            } catch (Exception e) {
                return null;
            }
        }
    }

    public <A extends Fragment> boolean exist(A target) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 23);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 23)
                    .accessFunc(23, new Object[]{target}, this);
        }
        synchronized (lock) {
            // A null target gives false without scanning, and null entries never match; membership
            // is decided by equals.
            if (target == null) {
                return false;
            }
            // count() > 0 runs through the whole stack instead of stopping at the first match.
            return Stream.of(stack).filter(new Predicate<Fragment>() {
                @Override
                public boolean test(Fragment fragment) {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("033eb16077b889ae2f526f16f9f688ab", 1);
                    if (dispatcher != null) {
                        return (Boolean) ASMUtils.getInterface("033eb16077b889ae2f526f16f9f688ab", 1)
                                .accessFunc(1, new Object[]{fragment}, this);
                    }
                    return fragment != null && fragment.equals(target);
                }
            }).count() > 0;
        }
    }

    /**
     * Matches on the exact runtime class through getClass().equals, so an instance of a subclass
     * of clazz does not count.
     */
    public <A extends Fragment> boolean exist4Class(@NonNull Class<A> clazz) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 22);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 22)
                    .accessFunc(22, new Object[]{clazz}, this);
        }
        synchronized (lock) {
            return Stream.of(stack).filter(new Predicate<Fragment>() {
                @Override
                public boolean test(Fragment fragment) {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("0d8e248d280bc25b833295ca0fad1cff", 1);
                    if (dispatcher != null) {
                        return (Boolean) ASMUtils.getInterface("0d8e248d280bc25b833295ca0fad1cff", 1)
                                .accessFunc(1, new Object[]{fragment}, this);
                    }
                    return fragment != null && fragment.getClass().equals(clazz);
                }
            }).count() > 0;
        }
    }

    /**
     * Uses the same exact-class test as exist4Class but returns the number of matches, e.g. [A1,
     * B, A2] with class A gives 2; the long count is narrowed to int.
     */
    public <A extends Fragment> int existCount4Class(@NonNull Class<A> clazz) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 24);
        if (dispatcher != null) {
            return (Integer) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 24)
                    .accessFunc(24, new Object[]{clazz}, this);
        }
        synchronized (lock) {
            return (int) Stream.of(stack).filter(new Predicate<Fragment>() {
                @Override
                public boolean test(Fragment fragment) {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("343c445a20d61b2cce5ba3d42f9b88e1", 1);
                    if (dispatcher != null) {
                        return (Boolean) ASMUtils.getInterface("343c445a20d61b2cce5ba3d42f9b88e1", 1)
                                .accessFunc(1, new Object[]{fragment}, this);
                    }
                    return fragment != null && fragment.getClass().equals(clazz);
                }
            }).count();
        }
    }

    public Fragment get(int idx) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 14);
        if (dispatcher != null) {
            return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 14)
                    .accessFunc(14, new Object[]{idx}, this);
        }
        synchronized (lock) {
            // Valid indexes run from 0 to size-1. Anything outside that range, and any index on an
            // empty stack, gives null instead of the exception stack.get would throw, e.g. size 3
            // and idx 3 gives null.
            if (idx < 0) {
                return null;
            }
            if (stack.empty() || idx >= stack.size()) {
                return null;
            }
            return stack.get(idx);
        }
    }

    /**
     * Index of the top fragment as found by Stack.indexOf, which returns the first equal entry
     * from the bottom: [A, B, C] gives 2, but [C, B, C] gives 0. An empty stack gives -1.
     */
    public int indexOf() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 18);
        if (dispatcher != null) {
            return (Integer) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 18)
                    .accessFunc(18, new Object[0], this);
        }
        synchronized (lock) {
            // curr re-enters the lock already held here; a null top means the stack is empty.
            Fragment fragment = curr();
            if (fragment == null) {
                return -1;
            }
            if (stack.empty()) {
                return -1;
            }
            return stack.contains(fragment) ? stack.indexOf(fragment) : -1;
        }
    }

    /**
     * Index of the first entry, counted from the bottom, whose exact class is clazz; a null clazz
     * or no match gives -1.
     */
    public <A extends Fragment> int indexOf4Class(Class<A> clazz) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 20);
        if (dispatcher != null) {
            return (Integer) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 20)
                    .accessFunc(20, new Object[]{clazz}, this);
        }
        synchronized (lock) {
            if (clazz == null) {
                return -1;
            }
            // get(Class) returns the lowest match, so [A, B, A] with class A gives 0.
            Fragment fragment = get(clazz);
            if (fragment == null) {
                return -1;
            }
            if (stack.empty()) {
                return -1;
            }
            return stack.contains(fragment) ? stack.indexOf(fragment) : -1;
        }
    }

    /**
     * All entries whose exact class is clazz, bottom to top; null entries are skipped.
     */
    public <A extends Fragment> List<Fragment> list(@NonNull Class<A> clazz) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 16);
        if (dispatcher != null) {
            return (List) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 16)
                    .accessFunc(16, new Object[]{clazz}, this);
        }
        synchronized (lock) {
            return Stream.of(stack).filter(new Predicate<Fragment>() {
                @Override
                public boolean test(Fragment fragment) {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("09ecca4cb5e9c6918cdbafd6aa9cf333", 1);
                    if (dispatcher != null) {
                        return (Boolean) ASMUtils.getInterface("09ecca4cb5e9c6918cdbafd6aa9cf333", 1)
                                .accessFunc(1, new Object[]{fragment}, this);
                    }
                    return fragment != null && fragment.getClass().equals(clazz);
                }
            }).toList();
        }
    }

    /**
     * Removes the top fragment and returns it, or returns null on an empty stack.
     */
    public Fragment pop() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 3);
        if (dispatcher != null) {
            return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 3)
                    .accessFunc(3, new Object[0], this);
        }
        synchronized (lock) {
            if (stack.empty()) {
                return null;
            }
            // peek only reads the top. The removal goes through pop(Fragment) by equality, so if
            // the same fragment also sits lower, the lower copy is the one removed.
            return pop(stack.peek());
        }
    }

    /**
     * Removes each listed fragment once through popFragmentFromStack. Entries that are not on the
     * stack are ignored, and null or empty input does nothing.
     */
    public void popAll(List<Fragment> removeList) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 8);
        if (dispatcher != null) {
            ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 8).accessFunc(8, new Object[]{removeList}, this);
            return;
        }
        synchronized (lock) {
            if (removeList == null || removeList.isEmpty()) {
                return;
            }
            Stream.of(removeList).forEach(new Consumer<Fragment>() {
                @Override
                public void accept(Fragment fragment) {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("1f7e09e0e71de2771b331130ecb08247", 1);
                    if (dispatcher != null) {
                        ASMUtils.getInterface("1f7e09e0e71de2771b331130ecb08247", 1)
                                .accessFunc(1, new Object[]{fragment}, this);
                        return;
                    }
                    // Runs while the outer lock is held; the synchronized block in
                    // popFragmentFromStack re-enters it.
                    FragmentStack.this.popFragmentFromStack(fragment);
                }
            });
        }
    }

    public <A extends Fragment> void popAllExcept(@NonNull A target) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 12);
        if (dispatcher != null) {
            ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 12).accessFunc(12, new Object[]{target}, this);
            return;
        }
        synchronized (lock) {
            // Collects every entry not equal to target, nulls included, so only copies of target
            // remain. For example, [A, B, A, C] with target A collects [B, C] and ends as [A, A].
            List<Fragment> removeList = Stream.of(stack).filter(new Predicate<Fragment>() {
                @Override
                public boolean test(Fragment fragment) {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("1a2583427694b51718eba4b02e24d962", 1);
                    if (dispatcher != null) {
                        return (Boolean) ASMUtils.getInterface("1a2583427694b51718eba4b02e24d962", 1)
                                .accessFunc(1, new Object[]{fragment}, this);
                    }
                    return fragment == null || !fragment.equals(target);
                }
            }).toList();
            // The removal list is complete before popAll starts, so the stack is not changed while
            // it is being streamed.
            popAll(removeList);
        }
    }

    /**
     * Pops from the top until the top equals target. With distinct entries this leaves target and
     * everything below it, e.g. [A, B, C, D] with target B ends as [A, B].
     */
    public <A extends Fragment> void popAllUntilTheOne(A target) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 11);
        if (dispatcher != null) {
            ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 11).accessFunc(11, new Object[]{target}, this);
            return;
        }
        synchronized (lock) {
            // The loop relies on this check to end: each pass removes one non-target entry while
            // target stays present. A null target fails exist and returns here.
            if (!exist(target)) {
                return;
            }
            while (true) {
                Fragment currFragment = curr();
                if (target == null ? false : currFragment.equals(target)) {
                    break;
                }
                pop(currFragment);
            }
        }
    }

    /**
     * Works like popAllUntilTheOne but stops at the first top entry whose exact class is clazz,
     * e.g. [A, B, C] with class B ends as [A, B].
     */
    public <A extends Fragment> void popAllUntilTheOneClass(@NonNull Class<A> clazz) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 10);
        if (dispatcher != null) {
            ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 10).accessFunc(10, new Object[]{clazz}, this);
            return;
        }
        synchronized (lock) {
            if (!exist4Class(clazz)) {
                return;
            }
            while (true) {
                Fragment instance = curr();
                if (instance != null && instance.getClass().equals(clazz)) {
                    break;
                }
                // A null top is popped as well, because the null check only controls the break.
                pop(instance);
            }
        }
    }

    /**
     * Removes removeObject and returns the same reference whether or not it was on the stack, so a
     * non-null result does not show that anything was removed.
     */
    public Fragment popFragmentFromStack(Fragment removeObject) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 7);
        if (dispatcher != null) {
            return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 7)
                    .accessFunc(7, new Object[]{removeObject}, this);
        }
        synchronized (lock) {
            remove(removeObject);
            return removeObject;
        }
    }

    /**
     * Entry just below the top, computed as get(indexOf() - 1). For [A, B, C] that is B; one entry
     * gives get(-1) and none gives get(-2), and both return null.
     */
    public Fragment pre() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 17);
        if (dispatcher != null) {
            return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 17)
                    .accessFunc(17, new Object[0], this);
        }
        synchronized (lock) {
            return get(indexOf() - 1);
        }
    }

    public <A extends Fragment> void push(@NonNull A t) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 1);
        if (dispatcher != null) {
            ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 1).accessFunc(1, new Object[]{t}, this);
            return;
        }
        synchronized (lock) {
            stack.push(t);
        }
    }

    /**
     * Does nothing on an empty stack or when no entry equals fragment. Otherwise
     * Stack.remove(Object) deletes only the first equal entry from the bottom, and any exception
     * is printed, not thrown.
     */
    public void remove(Fragment fragment) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 13);
        if (dispatcher != null) {
            ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 13).accessFunc(13, new Object[]{fragment}, this);
            return;
        }
        synchronized (lock) {
            if (stack.empty()) {
                return;
            }
            if (stack.contains(fragment)) {
                try {
                    stack.remove(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike the other methods, reads the size without taking lock.
     */
    public int size() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 25);
        if (dispatcher != null) {
            return (Integer) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 25)
                    .accessFunc(25, new Object[0], this);
        }
        return stack.size();
    }

    /**
     * Removes and returns the entry at idx, using the same 0 to size-1 range as get(int) and
     * returning null outside it. Removal goes by equality, so if a duplicate sits lower, that copy
     * is removed instead.
     */
    public Fragment pop(int idx) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 4);
        if (dispatcher != null) {
            return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 4)
                    .accessFunc(4, new Object[]{idx}, this);
        }
        synchronized (lock) {
            if (idx < 0) {
                return null;
            }
            if (stack.empty() || idx >= stack.size()) {
                return null;
            }
            return pop(stack.get(idx));
        }
    }

    /**
     * Returns the lowest entry whose exact class is clazz, or null when there is none. The stream
     * visits from index 0 upward, so findFirst picks the bottom-most match.
     */
    public <A extends Fragment> A get(@NonNull Class<A> clazz) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 15);
        if (dispatcher != null) {
            return (A) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 15)
                    .accessFunc(15, new Object[]{clazz}, this);
        }
        synchronized (lock) {
            Optional optional = Stream.of(stack).filter(new Predicate<Fragment>() {
                @Override
                public boolean test(Fragment fragment) {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("df0bf8d6f9f05f9fd319f0e9ce863001", 1);
                    if (dispatcher != null) {
                        return (Boolean) ASMUtils.getInterface("df0bf8d6f9f05f9fd319f0e9ce863001", 1)
                                .accessFunc(1, new Object[]{fragment}, this);
                    }
                    return fragment != null && fragment.getClass().equals(clazz);
                }
            }).findFirst();
            if (optional == null || !optional.isPresent()) {
                return null;
            }
            try {
                return (A) optional.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Empties the stack by removing every entry listed by all(); null entries are not in that
     * list, so they stay.
     */
    public void popAll() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 9);
        if (dispatcher != null) {
            ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 9).accessFunc(9, new Object[0], this);
            return;
        }
        synchronized (lock) {
            List<Fragment> removeList = all();
            if (removeList == null || removeList.isEmpty()) {
                return;
            }
            Stream.of(removeList).forEach(new Consumer<Fragment>() {
                @Override
                public void accept(Fragment fragment) {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("58a223648f9107284792ab20c74d3203", 1);
                    if (dispatcher != null) {
                        ASMUtils.getInterface("58a223648f9107284792ab20c74d3203", 1)
                                .accessFunc(1, new Object[]{fragment}, this);
                        return;
                    }
                    FragmentStack.this.popFragmentFromStack(fragment);
                }
            });
        }
    }

    /**
     * Index of the first entry equal to t, counted from the bottom, or -1 when the stack is empty
     * or t is absent, e.g. [A, B, A] with A gives 0.
     */
    public <A extends Fragment> int indexOf(@NonNull A t) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 19);
        if (dispatcher != null) {
            return (Integer) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 19)
                    .accessFunc(19, new Object[]{t}, this);
        }
        synchronized (lock) {
            if (stack.empty()) {
                return -1;
            }
            return stack.contains(t) ? stack.indexOf(t) : -1;
        }
    }

    /**
     * Removes and returns the lowest entry of exact class clazz. With no match, get returns null,
     * and pop(null) then removes a null entry if one exists and returns null either way.
     */
    public <A extends Fragment> Fragment pop(@NonNull Class<A> clazz) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 5);
        if (dispatcher != null) {
            return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 5)
                    .accessFunc(5, new Object[]{clazz}, this);
        }
        synchronized (lock) {
            return pop(get(clazz));
        }
    }

    /**
     * Removes by equality through popFragmentFromStack and returns removeObject itself.
     */
    public Fragment pop(Fragment removeObject) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 6);
        if (dispatcher != null) {
            return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 6)
                    .accessFunc(6, new Object[]{removeObject}, this);
        }
        synchronized (lock) {
            return popFragmentFromStack(removeObject);
        }
    }
}
