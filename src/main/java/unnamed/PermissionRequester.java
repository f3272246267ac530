package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.dorratec.coin.utils.permisson.PermissionObserver;
import com.dorratec.coin.utils.permisson.PermissisonException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已授予的直接返回，其余通过一个无界面的Fragment向用户申请
 */
public class PermissionRequester {

    private static final String TAG = PermissionRequester.class.getName();

    private final FragmentActivity activity;

    public PermissionRequester(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    /**
     * One result: true when every permission is granted. A PermissionObserver is told of a refusal
     * through onError with the first refused permission, other observers get false.
     */
    public Observable<Boolean> request(final String... permissions) {
        final Observable<List<PermissionResult>> results = requestEach(permissions).toList().toObservable();
        return new Observable<Boolean>() {
            @Override
            protected void subscribeActual(final Observer<? super Boolean> observer) {
                observer.onSubscribe(Disposables.empty());
                results.subscribe(list -> {
                    for (PermissionResult result : list) {
                        if (!result.granted) {
                            if (observer instanceof PermissionObserver) {
                                observer.onError(new PermissisonException(result));
                                return;
                            }
                            observer.onNext(false);
                            observer.onComplete();
                            return;
                        }
                    }
                    observer.onNext(true);
                    observer.onComplete();
                });
            }
        };
    }

    /** One result per permission, in the order asked. */
    public Observable<PermissionResult> requestEach(final String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            List<PermissionResult> granted = new ArrayList<>();
            for (String permission : permissions) {
                granted.add(new PermissionResult(permission, true, false));
            }
            return Observable.fromIterable(granted);
        }
        return requestFragment().ask(permissions).concatMap(Observable::fromIterable);
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /**
     * Holds no view: asks the system and hands the answers on. One request is in flight at a time
     * (the system cancels a second one), and every subscriber waiting for it gets its answer.
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 42;
        private final PublishSubject<List<PermissionResult>> answers = PublishSubject.create();
        private boolean pending;

        Observable<List<PermissionResult>> ask(final String[] permissions) {
            return answers.filter(list -> list.size() == permissions.length && list.get(0).name.equals(permissions[0]))
                    .take(1)
                    .doOnSubscribe(d -> {
                        if (!pending) {
                            pending = true;
                            requestPermissions(permissions, REQUEST_CODE);
                        }
                    });
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            pending = false;
            // An interrupted request answers with nothing; the next request asks again.
            if (permissions.length == 0) {
                return;
            }
            List<PermissionResult> list = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                list.add(new PermissionResult(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            answers.onNext(list);
        }
    }
}
