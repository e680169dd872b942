/*
 * Has no state or members beyond what ViewModel itself provides.
 */
package com.sytevia.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
