/*
 * A StateViewModel whose state is a list of values of any type.
 */
package com.valdavio.droidify.compose.repoList

import com.valdavio.droidify.utility.common.extension.StateViewModel

class RepoListViewModel : StateViewModel<List<Any>>()
