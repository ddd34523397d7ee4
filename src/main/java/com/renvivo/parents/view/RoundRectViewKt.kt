package com.renvivo.parents.view
