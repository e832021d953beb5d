package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads, which the data-binding compiler writes for an app: it
 * hands each layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.telbetix.whosthis.DataBinderMapperImpl());
  }
}
