package androidx.databinding;

/**
 * The app's binding mapper, as data binding generates it: the mappers of the modules with binding
 * layouts, each bringing the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // A module with binding layouts whose mapper is not added here gets no bindings from this
    // mapper.
    addMapper(new com.vallavel.alliance.sdks.gameplayer.DataBinderMapperImpl());
    addMapper(new com.vallavel.alliance.sdks.onetrust.DataBinderMapperImpl());
  }
}
