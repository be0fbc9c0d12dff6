/*
 * Connects this module's five data-binding layouts to their binding classes for the Android data
 * binding runtime. A layout resource id is first turned into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected
 * "layout/<name>_0" string before the matching *BindingImpl is built. getLayoutId goes the other
 * way, from tag to resource id, and convertBrIdToString turns a BR id into its name.
 */
package com.vallavel.alliance.sdks.onetrust;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.sdks.onetrust.databinding.FragmentOnetrustDebugBindingImpl;
import com.vallavel.alliance.sdks.onetrust.databinding.ListItemPrivacyCategoryRowBindingImpl;
import com.vallavel.alliance.sdks.onetrust.databinding.ListItemPrivacyGuidRowBindingImpl;
import com.vallavel.alliance.sdks.onetrust.databinding.ListItemPrivacyHeaderRowBindingImpl;
import com.vallavel.alliance.sdks.onetrust.databinding.ListItemPrivacySdkRowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTONETRUSTDEBUG = 1;

  private static final int LAYOUT_LISTITEMPRIVACYCATEGORYROW = 2;

  private static final int LAYOUT_LISTITEMPRIVACYGUIDROW = 3;

  private static final int LAYOUT_LISTITEMPRIVACYHEADERROW = 4;

  private static final int LAYOUT_LISTITEMPRIVACYSDKROW = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onetrust_debug, LAYOUT_FRAGMENTONETRUSTDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_privacy_category_row, LAYOUT_LISTITEMPRIVACYCATEGORYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_privacy_guid_row, LAYOUT_LISTITEMPRIVACYGUIDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_privacy_header_row, LAYOUT_LISTITEMPRIVACYHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_privacy_sdk_row, LAYOUT_LISTITEMPRIVACYSDKROW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id from another module yields 0 here, skips the whole block and ends in null, which
    // leaves it to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Without a tag the view cannot be matched to a layout, so this fails hard rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.list_item_privacy_guid_row maps to 3, so a view tagged
      // "layout/list_item_privacy_guid_row_0" yields a ListItemPrivacyGuidRowBindingImpl. A known
      // layout whose view carries any other tag throws IllegalArgumentException instead of
      // returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTONETRUSTDEBUG: {
          if ("layout/fragment_onetrust_debug_0".equals(tag)) {
            return new FragmentOnetrustDebugBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onetrust_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRIVACYCATEGORYROW: {
          if ("layout/list_item_privacy_category_row_0".equals(tag)) {
            return new ListItemPrivacyCategoryRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_privacy_category_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRIVACYGUIDROW: {
          if ("layout/list_item_privacy_guid_row_0".equals(tag)) {
            return new ListItemPrivacyGuidRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_privacy_guid_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRIVACYHEADERROW: {
          if ("layout/list_item_privacy_header_row_0".equals(tag)) {
            return new ListItemPrivacyHeaderRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_privacy_header_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRIVACYSDKROW: {
          if ("layout/list_item_privacy_sdk_row_0".equals(tag)) {
            return new ListItemPrivacySdkRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_privacy_sdk_row is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This variant is for bindings whose root is several views; a null or empty array gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No case exists here for any of the five layouts, so
      // a known id ends in null after the check, or in the exception if the tag is missing.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map gives 0 rather than failing on unboxing a null Integer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 13, since SparseArray.get returns null for an absent
    // key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Layouts and BR ids from the base adapters library and the core module resolve through these
    // mappers, not through this one.
    result.add(new com.vallavel.alliance.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Placing the table in a nested class means it is filled only on first access to sKeys, by
   * Java's class initialization rules. Its entries mirror the BR constants one for one.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "component");
      sKeys.put(2, "configItem");
      sKeys.put(3, "configViewModel");
      sKeys.put(4, "details");
      sKeys.put(5, "group");
      sKeys.put(6, "isEmpty");
      sKeys.put(7, "isLoading");
      sKeys.put(8, "item");
      sKeys.put(9, "logoUrl");
      sKeys.put(10, "rightAligned");
      sKeys.put(11, "showHeader");
      sKeys.put(12, "viewModel");
      sKeys.put(13, "vm");
    }
  }

  /**
   * Each key is the root tag a layout carries and each value is its R.layout id, the reverse of
   * the tag check in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_onetrust_debug_0", com.vallavel.alliance.sdks.onetrust.R.layout.fragment_onetrust_debug);
      sKeys.put("layout/list_item_privacy_category_row_0", com.vallavel.alliance.sdks.onetrust.R.layout.list_item_privacy_category_row);
      sKeys.put("layout/list_item_privacy_guid_row_0", com.vallavel.alliance.sdks.onetrust.R.layout.list_item_privacy_guid_row);
      sKeys.put("layout/list_item_privacy_header_row_0", com.vallavel.alliance.sdks.onetrust.R.layout.list_item_privacy_header_row);
      sKeys.put("layout/list_item_privacy_sdk_row_0", com.vallavel.alliance.sdks.onetrust.R.layout.list_item_privacy_sdk_row);
    }
  }
}
