package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil instantiates by this name. It holds the app's mapper,
 * which in turn lists the mappers of the other modules (zimkit, lib_common, lib_api, the androidx
 * base adapters) in its collectDependencies, so MergedDataBinderMapper reaches all of them.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.norvafen.roro.DataBinderMapperImpl());
  }
}
