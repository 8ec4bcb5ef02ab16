package fr.velnerel.ddi.adapter
