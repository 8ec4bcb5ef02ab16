/*
 * Gives ApiHelper a Kodein type token; the suppressions let it extend TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.fragment

import fr.velnerel.ddi.rest.ApiHelper

import org.kodein.type.TypeReference

class ApiHelperTypeReference : TypeReference<ApiHelper>()
