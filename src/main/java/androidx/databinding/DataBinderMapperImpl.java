package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: merges this module's mapper, which brings in its
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Registers this module's mapper, so its bindings and those of its dependencies can be found.
    addMapper(new com.allevan.android.goevent.DataBinderMapperImpl());
  }
}
