package com.ld.sport.ui.language.sportdate

/**
 * Match dates in English and the other languages.
 */
class ENGLanguageDateFormatter : ILanguageDateFormatter
