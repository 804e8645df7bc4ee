package com.tech.zkai.base.di.component;

import com.tech.zkai.base.di.module.AppModule;
import com.tech.zkai.base.di.module.HttpModule;
import com.tech.zkai.base.http.RetrofitHelper;
import com.tech.zkai.base.http.RetrofitHelper_Factory;

import javax.inject.Provider;

/**
 * RetrofitHelper is unscoped, so every retrofitHelper() call builds a new helper.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<RetrofitHelper> retrofitHelperProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.retrofitHelperProvider = RetrofitHelper_Factory.create();
  }

  @Override
  public RetrofitHelper retrofitHelper() {
    return retrofitHelperProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {}

    /**
     * appModule is required; httpModule defaults to a new HttpModule.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      if (httpModule == null) {
        throw new NullPointerException("httpModule");
      }
      this.httpModule = httpModule;
      return this;
    }
  }
}
