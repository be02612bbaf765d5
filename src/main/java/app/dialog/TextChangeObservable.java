/*
 * Turns a TextView's text changes into an RxJava 1 stream. setTextView must be called before
 * subscribing. Each subscriber gets its own TextWatcher, which emits the trimmed text after every
 * change. Unsubscribing removes that watcher on the main thread through MainThreadSubscription.
 * Nothing is emitted at subscribe time, only on later edits.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class TextChangeObservable implements Observable.OnSubscribe<String> {

    /**
     * Read whenever call runs, so a later setTextView affects only new subscriptions.
     */
    private TextView textView;

    /**
     * @param textView 设置事件监听的TextView
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {

        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Guards against emitting to a subscriber that has unsubscribed but whose watcher
                // removal has not yet run.
                if(!subscriber.isUnsubscribed()) {
                    // Trimmed, so typing "  ab " emits "ab", and an edit that only adds spaces
                    // emits the same value again.
                    subscriber.onNext(s.toString().trim());
                }
            }
        };

        // Registered before the subscription is added, so the cleanup below always has a watcher
        // to remove.
        textView.addTextChangedListener(watcher);

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                // 在主线程中取消该监听
                textView.removeTextChangedListener(watcher);
            }
        });
    }
}
