/**
 * Maps the JAXB classes in this package to the dlite 1.0 namespace with qualified elements,
 * writing that namespace unprefixed and the menu and menuitem namespaces under m and mi.
 */
@XmlSchema(namespace = "http://www.schemas.example/schemas/dlite/1.0", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {@XmlNs(namespaceURI = "http://www.schemas.example/schemas/dlite/1.0", prefix = ""),
        @XmlNs(namespaceURI = "http://www.schemas.example/schemas/dlite/1.0/menu", prefix = "m"),
        @XmlNs(namespaceURI = "http://www.schemas.example/schemas/dlite/1.0/menuitem", prefix = "mi")})
package com.soldavel.dlite.config.menu;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
