package com.example.a26iyara.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * The home screen's ViewModel, which HomeFragment obtains through ViewModelProviders; it holds no
 * data.
 */
public class HomeViewModel extends ViewModel {
}
