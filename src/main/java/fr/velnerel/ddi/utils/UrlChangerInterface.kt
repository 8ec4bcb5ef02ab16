package fr.velnerel.ddi.utils

/**
 * Optional hook to change the server URLs; no binding provides one.
 */
interface UrlChangerInterface
