package com.torretix.online.fragment.curriculum.dialog

import com.torretix.online.widget.dialog.CustomizeViewModel

/**
 * The view model of the chosen-curricula dialog: it only shows the list it is given, so it needs
 * no more than the dialog's own open and close.
 */
class ShowChooseCurriculumViewModel : CustomizeViewModel()
