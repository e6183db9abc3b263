/*
 * Supplies every screen's ViewModel from one process-wide factory. getInstance lazily builds the
 * single factory and keeps the Application it first received. create matches the requested class
 * against a fixed list and builds that ViewModel together with a fresh model object, giving both
 * the same Application. destroyInstance drops the singleton, so the next getInstance call builds a
 * new factory around whatever Application it is given.
 */
package com.norvafen.roro.factory;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.model.CommunityModel;
import com.norvafen.roro.model.HomeModel;
import com.norvafen.roro.model.MainModel;
import com.norvafen.roro.model.MarketModel;
import com.norvafen.roro.model.MyModel;
import com.norvafen.roro.model.MyNewsModel;
import com.norvafen.roro.model.SearchModel;
import com.norvafen.roro.model.StockOptionalModel;
import com.norvafen.roro.model.TradingModel;
import com.norvafen.roro.model.authentication.AuthenticationModel;
import com.norvafen.roro.model.login.EmailModel;
import com.norvafen.roro.model.login.HelpCenterModel;
import com.norvafen.roro.model.login.RegisterModel;
import com.norvafen.roro.model.login.RetrievePasswordModel;
import com.norvafen.roro.model.updatapwd.ChangePasswordModel;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.norvafen.roro.viewmodel.MainViewModel;
import com.norvafen.roro.viewmodel.MarketViewModel;
import com.norvafen.roro.viewmodel.MyNewsViewModel;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.norvafen.roro.viewmodel.RegisterViewModel;
import com.norvafen.roro.viewmodel.SearchViewModel;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.norvafen.roro.viewmodel.TradingViewModel;
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.norvafen.roro.viewmodel.login.EmailViewModel;
import com.norvafen.roro.viewmodel.login.RetrievePasswordViewModel;
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;

public class MainViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * volatile so that a thread seeing a non-null value in the unsynchronized first check also
     * sees a fully constructed factory.
     */
    private static volatile MainViewModelFactory INSTANCE;

    /**
     * Set once by the constructor; every ViewModel and model created here receives this object.
     */
    private final Application mApplication;

    /**
     * Double-checked locking: the outer check skips the lock once the factory exists, and the
     * inner check stops two threads that both saw null from building two factories. After the
     * first call the application argument is ignored.
     */
    public static MainViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (MainViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MainViewModelFactory(application);
                }
            }
        }
        return INSTANCE;
    }

    private MainViewModelFactory(Application application) {
        mApplication = application;
    }

    /**
     * Only clears the reference. ViewModels already created keep working, and the next getInstance
     * builds a new factory.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return ((T) new MainViewModel(mApplication, new MainModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return ((T) new HomeViewModel(mApplication,new HomeModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(MarketViewModel.class)) {
            return ((T) new MarketViewModel(mApplication,new MarketModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(TradingViewModel.class)) {
            return ((T) new TradingViewModel(mApplication,new TradingModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(CommunityViewModel.class)) {
            return ((T) new CommunityViewModel(mApplication,new CommunityModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(MyViewModel.class)) {
            return ((T) new MyViewModel(mApplication,new MyModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(RegisterViewModel.class)) {
            return ((T) new RegisterViewModel(mApplication,new RegisterModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(RetrievePasswordViewModel.class)) {
            return ((T) new RetrievePasswordViewModel(mApplication,new RetrievePasswordModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(ChangePasswordViewModel.class)) {
            return ((T) new ChangePasswordViewModel(mApplication,new ChangePasswordModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(EmailViewModel.class)) {
            return ((T) new EmailViewModel(mApplication,new EmailModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(HelpCenterViewModel.class)) {
            return ((T) new HelpCenterViewModel(mApplication,new HelpCenterModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(AuthenticationViewModel.class)) {
            return ((T) new AuthenticationViewModel(mApplication,new AuthenticationModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(StockOptionalViewModel.class)) {
            return ((T) new StockOptionalViewModel(mApplication,new StockOptionalModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(MyNewsViewModel.class)) {
            return ((T) new MyNewsViewModel(mApplication,new MyNewsModel(mApplication)));
        }
        if (modelClass.isAssignableFrom(SearchViewModel.class)) {
            return ((T) new SearchViewModel(mApplication,new SearchModel(mApplication)));
        }

        // Reached when no entry matches, for example a ViewModel class that is not in this list.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
