/*
 * A StateViewModel holding a list; asStateFlow must set its state before it is read.
 */
package com.valdavio.droidify.ui.favourites

import com.valdavio.droidify.utility.common.extension.StateViewModel

class FavouritesViewModel : StateViewModel<List<Any>>()
