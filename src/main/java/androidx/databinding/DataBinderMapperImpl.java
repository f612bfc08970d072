package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates at start: it merges the app's own layout mapper, which in
 * turn adds the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.torretix.online.DataBinderMapperImpl());
  }
}
