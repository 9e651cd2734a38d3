/*
 * Binds TimeTableActivity's text and image views into its fields and wires nine clickable views to
 * the activity's onViewClicked(View): the week icon, icons 1 to 7 and the back view. The
 * constructor looks up each view by id under a root view and casts it into the activity. It also
 * keeps its own reference to each clickable view, because unbind needs those references to detach
 * the listeners. A binding can be unbound only once.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class TimeTableActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private TimeTableActivity target;

  /**
   * The view* fields hold the clickable views apart from the activity's fields. unbind nulls the
   * activity fields first and still needs these to clear listeners, and the back view has no
   * activity field at all.
   */
  private View viewIvWeek;

  private View viewIv1;

  private View viewIv2;

  private View viewIv3;

  private View viewIv4;

  private View viewIv5;

  private View viewIv6;

  private View viewIv7;

  private View viewActivityBack;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window. The
   * content view must already be set, or the required lookups fail.
   */
  @UiThread
  public TimeTableActivity_ViewBinding(TimeTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view can be any view that contains all these ids, not only the window.
   */
  @UiThread
  public TimeTableActivity_ViewBinding(final TimeTableActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted description names the field in that error.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    // Clickable views are fetched untyped first, so that one View can be both cast into the field
    // and given the listener. The description names both uses for error reporting.
    view = Utils.findRequiredView(source, R.id.iv_week, "field 'ivWeek' and method 'onViewClicked'");
    target.ivWeek = Utils.castView(view, R.id.iv_week, "field 'ivWeek'", ImageView.class);
    viewIvWeek = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the view. A second click on any bound view before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same onViewClicked(View), so the activity must tell the
        // views apart by v's id.
        target.onViewClicked(v);
      }
    });
    // ivAddW and tvAddW are bound without listeners, like every ivAdd and tvAdd pair below.
    target.ivAddW = Utils.findRequiredViewAsType(source, R.id.iv_add_w, "field 'ivAddW'", ImageView.class);
    target.tvAddW = Utils.findRequiredViewAsType(source, R.id.tv_add_w, "field 'tvAddW'", TextView.class);
    // Indices 1 to 7 each repeat the week row's pattern: a text, a clickable icon with the shared
    // listener, then an add icon and an add text.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", ImageView.class);
    viewIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAdd1 = Utils.findRequiredViewAsType(source, R.id.iv_add_1, "field 'ivAdd1'", ImageView.class);
    target.tvAdd1 = Utils.findRequiredViewAsType(source, R.id.tv_add_1, "field 'tvAdd1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAdd2 = Utils.findRequiredViewAsType(source, R.id.iv_add_2, "field 'ivAdd2'", ImageView.class);
    target.tvAdd2 = Utils.findRequiredViewAsType(source, R.id.tv_add_2, "field 'tvAdd2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv_3, "field 'iv3'", ImageView.class);
    viewIv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAdd3 = Utils.findRequiredViewAsType(source, R.id.iv_add_3, "field 'ivAdd3'", ImageView.class);
    target.tvAdd3 = Utils.findRequiredViewAsType(source, R.id.tv_add_3, "field 'tvAdd3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_4, "field 'iv4' and method 'onViewClicked'");
    target.iv4 = Utils.castView(view, R.id.iv_4, "field 'iv4'", ImageView.class);
    viewIv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAdd4 = Utils.findRequiredViewAsType(source, R.id.iv_add_4, "field 'ivAdd4'", ImageView.class);
    target.tvAdd4 = Utils.findRequiredViewAsType(source, R.id.tv_add_4, "field 'tvAdd4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_5, "field 'iv5' and method 'onViewClicked'");
    target.iv5 = Utils.castView(view, R.id.iv_5, "field 'iv5'", ImageView.class);
    viewIv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAdd5 = Utils.findRequiredViewAsType(source, R.id.iv_add_5, "field 'ivAdd5'", ImageView.class);
    target.tvAdd5 = Utils.findRequiredViewAsType(source, R.id.tv_add_5, "field 'tvAdd5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_6, "field 'iv6' and method 'onViewClicked'");
    target.iv6 = Utils.castView(view, R.id.iv_6, "field 'iv6'", ImageView.class);
    viewIv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAdd6 = Utils.findRequiredViewAsType(source, R.id.iv_add_6, "field 'ivAdd6'", ImageView.class);
    target.tvAdd6 = Utils.findRequiredViewAsType(source, R.id.tv_add_6, "field 'tvAdd6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_7, "field 'iv7' and method 'onViewClicked'");
    target.iv7 = Utils.castView(view, R.id.iv_7, "field 'iv7'", ImageView.class);
    viewIv7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAdd7 = Utils.findRequiredViewAsType(source, R.id.iv_add_7, "field 'ivAdd7'", ImageView.class);
    target.tvAdd7 = Utils.findRequiredViewAsType(source, R.id.tv_add_7, "field 'tvAdd7'", TextView.class);
    // The back view is bound only for its listener, so viewActivityBack is the only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    viewActivityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeTableActivity target = this.target;
    // A second unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity holds no references to these views, and any later use of the
    // fields sees null.
    target.activityTitle = null;
    target.tvWeek = null;
    target.ivWeek = null;
    target.ivAddW = null;
    target.tvAddW = null;
    target.tv1 = null;
    target.iv1 = null;
    target.ivAdd1 = null;
    target.tvAdd1 = null;
    target.tv2 = null;
    target.iv2 = null;
    target.ivAdd2 = null;
    target.tvAdd2 = null;
    target.tv3 = null;
    target.iv3 = null;
    target.ivAdd3 = null;
    target.tvAdd3 = null;
    target.tv4 = null;
    target.iv4 = null;
    target.ivAdd4 = null;
    target.tvAdd4 = null;
    target.tv5 = null;
    target.iv5 = null;
    target.ivAdd5 = null;
    target.tvAdd5 = null;
    target.tv6 = null;
    target.iv6 = null;
    target.ivAdd6 = null;
    target.tvAdd6 = null;
    target.tv7 = null;
    target.iv7 = null;
    target.ivAdd7 = null;
    target.tvAdd7 = null;

    // Each anonymous listener captures the final target parameter, so removing it drops the view's
    // reference back to the activity.
    viewIvWeek.setOnClickListener(null);
    viewIvWeek = null;
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;
    viewIv4.setOnClickListener(null);
    viewIv4 = null;
    viewIv5.setOnClickListener(null);
    viewIv5 = null;
    viewIv6.setOnClickListener(null);
    viewIv6 = null;
    viewIv7.setOnClickListener(null);
    viewIv7 = null;
    // The back listener also captures target, so it is cleared along with the others.
    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
  }
}
