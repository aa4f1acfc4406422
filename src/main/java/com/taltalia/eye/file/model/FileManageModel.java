/*
 * Builds the media list for the file grid and copies chosen files into the device media store.
 * Each operation is a one-shot RxJava Observable that emits one value and completes. getFileList
 * scans the album and video folders, sorts the merged list and numbers its date sections.
 * saveFilesToLocal passes each path to QvMediaStoreUtil and reports one combined flag. Both bodies
 * run on the io scheduler, but only the save result is moved to the main thread here, so
 * getFileList subscribers must choose their own observer thread.
 */
package com.taltalia.eye.file.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.file.contract.FileManageContract;
import com.taltalia.eye.file.entity.MediaGridItem;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.YMComparator;
import com.taltalia.eye.publico.util.FileUtil;
import com.taltalia.qvlib.util.QvMediaStoreUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManageModel extends BaseModel implements FileManageContract.Model {

    @Override
    public Observable<List<MediaGridItem>> getFileList() {
        return Observable.create(new ObservableOnSubscribe<List<MediaGridItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MediaGridItem>> e) throws Exception {
                // Stays empty when neither folder exists, so subscribers get an empty list rather
                // than an error.
                List<MediaGridItem> fileLists = new ArrayList<>();

                String imagePath = AppVariate.getAlbumPath();
                String videoPath = AppVariate.getVideoPath();
                File imageDir = new File(imagePath);
                File videoDir = new File(videoPath);
                if (imageDir.exists() ||
                        videoDir.exists()) {
                    // Both folders are searched as soon as either one exists, and the two calls
                    // add their results to the same list.
                    FileUtil.searchImageAndVideo(imagePath, fileLists);
                    FileUtil.searchImageAndVideo(videoPath, fileLists);
                    Collections.sort(fileLists, new YMComparator());
                    // Each distinct time string gets the next number, starting at 1, in the order
                    // it first appears in the sorted list; for times A, A, B, A the sections are
                    // 1, 1, 2, 1.
                    Map<String, Integer> gridSection = new HashMap<>();
                    int index = 1;
                    for (MediaGridItem mediaGridItem : fileLists) {
                        String date = mediaGridItem.getTime();
                        if (!gridSection.containsKey(date)) {
                            mediaGridItem.setSection(index);
                            gridSection.put(date, index);
                            index++;
                        } else {
                            mediaGridItem.setSection(gridSection.get(date));
                        }
                    }
                }
                e.onNext(fileLists);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<Boolean> saveFilesToLocal(final List<String> paths) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Every path is tried even after a failure, and the flag ends true only if every
                // save succeeds, which also makes it true for an empty list.
                boolean isAllSuccess = true;
                for (int i = 0; i < paths.size(); i++) {
                    File file = new File(paths.get(i));
                    if (!QvMediaStoreUtil.SaveFile(App.getInstance(), file)) {
                        isAllSuccess = false;
                    }
                }
                e.onNext(isAllSuccess);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
