package com.example.a26iyara.helpers;

import com.example.a26iyara.api.GetDetailMovies;

/**
 * BottomSheetNews for one film: the tag carries the film's ID and GetDetailMovies replies under
 * "movies".
 */
public class BottomSheetMovies extends BottomSheetNews {

    public interface BottomSheetListener extends BottomSheetNews.BottomSheetListener {
    }

    public interface FragmentCommunicator extends BottomSheetNews.FragmentCommunicator {
    }

    public BottomSheetMovies() {
        // Only the service and the reply key differ. Layout, tag handling and callbacks come from
        // BottomSheetNews.
        super(GetDetailMovies.class, "movies");
    }
}
