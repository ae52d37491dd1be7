/*
 * Looks up the four views of a book row by id in the inflated item layout and writes them into the
 * holder's fields. Each lookup fails at once if a view is missing or has another type. unbind
 * clears the fields again and may run only once for each binding.
 */
package com.zalranix.android.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookListAdapter$BookHolder_ViewBinding<T extends BookListAdapter.BookHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BookListAdapter$BookHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bookLayout = Utils.findRequiredViewAsType(source, R.id.item_book_layout, "field 'bookLayout'", RelativeLayout.class);
    target.bookImageView = Utils.findRequiredViewAsType(source, R.id.item_book_image, "field 'bookImageView'", CircleImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_book_text_view_title, "field 'titleTextView'", TextView.class);
    target.topicTextView = Utils.findRequiredViewAsType(source, R.id.item_book_text_view_topic, "field 'topicTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bookLayout = null;
    target.bookImageView = null;
    target.titleTextView = null;
    target.topicTextView = null;

    // Dropping the holder reference marks this binding as spent and stops it keeping the holder
    // reachable.
    this.target = null;
  }
}
